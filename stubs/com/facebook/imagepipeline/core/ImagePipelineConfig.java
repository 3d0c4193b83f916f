// Stand-in for Fresco, written for this app from its callers.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    final Context context;

    private ImagePipelineConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Android decodes WebP itself, and the stand-in always decodes full size. */
    public static class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            return this;
        }

        public Builder setWebpSupportEnabled(boolean enabled) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(context);
        }
    }
}
