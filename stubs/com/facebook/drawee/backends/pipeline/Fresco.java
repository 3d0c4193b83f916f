// Stand-in for Fresco, written for this app from its callers.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipeline imagePipeline;

    public static void initialize(Context context, ImagePipelineConfig config) {
        imagePipeline = new ImagePipeline(config);
    }

    /**
     * Before initialize has run, this stub returns null, unlike Fresco, which throws.
     */
    public static ImagePipeline getImagePipeline() {
        return imagePipeline;
    }
}
