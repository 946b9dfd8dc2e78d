package com.dornelia.glitchphotoeffectsvideoeffect.common;

import android.graphics.Bitmap;

import java.io.File;

/**
 * State the screens share: the main screen and the crop screen set the photo the filter screen
 * renders, and the grids and the filter screen tell playback what to show.
 */
public class SharedState {

    /** The photo the filter screen renders in image mode (the crop screen's square). */
    public static Bitmap sourceImage;

    /** True after a gallery pick, false after the camera button: the filter screen's image mode. */
    public static boolean useSourceImage;

    /** True when playback shows imageFile, false when it plays the video at outputPath. */
    public static boolean isImageMode;

    public static File imageFile;
}
