/*
 * Each start call runs one pass on the AsyncTask thread pool. Each local file, then each URL, is
 * decoded to a Bitmap and passed to add, which shrinks it to maxSide and lowers quality and size
 * until compress fits maxBytes. The collected JPEGs reach Callback on the main thread as one
 * array. Inputs that fail to decode or download leave no entry, so result indices need not match
 * input positions.
 */
package ru.jalvenia.poison.mvp.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads local files and downloads URLs in the background, re-encodes each as a JPEG of at most
 * maxBytes and hands them, local ones first, to the callback on the main thread.
 */
public class ImageProcessor {

    public interface Callback {
        void onImageProcessed(byte[][] images);
    }

    private final String[] localPaths;
    private final String[] remoteUrls;
    private final Callback callback;
    /**
     * Longest side in pixels; 0 keeps the original size.
     */
    private final int maxSide;
    private final int maxBytes;

    /**
     * The Context is not stored; both arrays must be non-null, since start iterates them
     * unchecked.
     */
    public ImageProcessor(Context context, String[] localPaths, String[] remoteUrls, Callback callback,
                          int maxSide, int maxBytes) {
        this.localPaths = localPaths;
        this.remoteUrls = remoteUrls;
        this.callback = callback;
        this.maxSide = maxSide;
        this.maxBytes = maxBytes;
    }

    public void start() {
        new AsyncTask<Void, Void, byte[][]>() {
            @Override
            protected byte[][] doInBackground(Void... params) {
                List<byte[]> images = new ArrayList<>();
                for (String path : localPaths) {
                    add(images, BitmapFactory.decodeFile(path));
                }
                for (String url : remoteUrls) {
                    // A bad URL throws MalformedURLException, which is an IOException, so it is
                    // skipped like a failed download.
                    try (InputStream in = new URL(url).openStream()) {
                        add(images, BitmapFactory.decodeStream(in));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // No usable input gives an empty array.
                return images.toArray(new byte[images.size()][]);
            }

            @Override
            protected void onPostExecute(byte[][] images) {
                callback.onImageProcessed(images);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * An image that cannot be decoded is left out.
     */
    private void add(List<byte[]> images, Bitmap bitmap) {
        if (bitmap == null) return;
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > 0 && side > maxSide) {
            // Keeps the aspect ratio in integer arithmetic: 4000x3000 with maxSide 1000 becomes
            // 1000x750.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / side,
                    bitmap.getHeight() * maxSide / side, true);
        }
        // Lowers the quality first, then halves the size until the JPEG fits.
        int quality = 90;
        byte[] jpeg;
        // Quality steps 90, 70, 50, and then each round halves both sides. The loop also ends once
        // a side is 1 pixel, so an image may be added above maxBytes.
        while ((jpeg = compress(bitmap, quality)).length > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            if (quality > 50) {
                quality -= 20;
            } else {
                // Both sides exceed 1 here, so halving never yields 0, which createScaledBitmap
                // rejects.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
        }
        images.add(jpeg);
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
