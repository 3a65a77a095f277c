/*
 * An immutable set of display settings, built with the nested Builder. Each chained setter records
 * one value, and build copies them all into final fields. Unset values keep Java defaults:
 * resource ids 0, both caches off and no displayer. The fields are package-private and read by
 * loader code in the same package.
 */
package com.renvoria.imageloader;

import com.renvoria.imageloader.displayer.MatrixBitmapDisplayer;

/**
 * How the album shows a picture: placeholder images, caching and the displayer.
 */
public class DisplayImageOptions {
    final int imageOnLoading;
    final int imageOnFail;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final MatrixBitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        displayer = builder.displayer;
    }

    /**
     * A builder can be built more than once; each DisplayImageOptions copies the values as they
     * stand at that moment.
     */
    public static class Builder {
        private int imageOnLoading;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private MatrixBitmapDisplayer displayer;

        public Builder showImageOnLoading(int imageRes) {
            imageOnLoading = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageOnFail = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public Builder displayer(MatrixBitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
