/*
 * Stand-in for the image loader under the short name the app calls; it hands on to Universal Image
 * Loader 1.9.5's ImageLoader singleton.
 */
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    /** Initialises the loader; a second call keeps the first configuration. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Loads the image at uri (file:// paths of videos give their thumbnail) into view. */
    public void displayImage(String uri, ImageView view) {
        ImageLoader.getInstance().displayImage(uri, view);
    }
}
