// Stand-in for Fresco, written for this app from its callers.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

/** A decoded image. */
public class CloseableImage {
    private final Bitmap bitmap;

    public CloseableImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
