package com.dornelia.glitchphotoeffectsvideoeffect.ratiocrop;

import android.graphics.Bitmap;

/**
 * Holds the photo picked on the main screen for the crop screen.
 */
public class ImageHolder {

    public static Bitmap bitmap;
}
