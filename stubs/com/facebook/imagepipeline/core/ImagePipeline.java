// Stand-in for Fresco, written for this app from its callers.
// Decodes file:, content:, android.resource:, res: and http(s): URIs into a Bitmap; http(s) is
// fetched on a worker thread and finished on the main looper, the others at once.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImagePipeline {
    private final Context context;

    public ImagePipeline(ImagePipelineConfig config) {
        this.context = config.context;
    }

    /**
     * Unlike Fresco, which caches decoded images and decodes off the main thread, this stub caches
     * nothing and decodes any non-http URI at once on the caller's thread.
     */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(ImageRequest request, Object callerContext) {
        final DataSource<CloseableReference<CloseableImage>> dataSource = new DataSource<>();
        final Uri uri = request.getSourceUri();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
            new Thread(() -> new Handler(Looper.getMainLooper()).post(fetch(dataSource, uri))).start();
        else
            fetch(dataSource, uri).run();
        return dataSource;
    }

    /** Decodes now; the returned task finishes the data source. */
    private Runnable fetch(final DataSource<CloseableReference<CloseableImage>> dataSource, Uri uri) {
        try {
            final CloseableReference<CloseableImage> image = CloseableReference.of(new CloseableImage(decode(uri)));
            return () -> dataSource.finish(image, null);
        } catch (final IOException | RuntimeException e) {
            return () -> dataSource.finish(null, e);
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (UriUtil.LOCAL_RESOURCE_SCHEME.equals(scheme))
            return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri.getLastPathSegment()));
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme) ? new URL(uri.toString()).openStream()
                : scheme == null || "file".equals(scheme) ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri)) {
            // A stream that holds no decodable image gives a null Bitmap as the result here, where
            // Fresco reports a failure.
            return BitmapFactory.decodeStream(in);
        }
    }
}
