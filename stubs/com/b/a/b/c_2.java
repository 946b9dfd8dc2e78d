/*
 * Stand-in for the image loader's display options under the short name the app calls; it hands on
 * to Universal Image Loader 1.9.5's DisplayImageOptions.
 */
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a b(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public a c(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a a(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
