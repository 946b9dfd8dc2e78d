package com.dornelia.glitchphotoeffectsvideoeffect;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved photos: each cell shows the photo; a tap opens it in playback's image mode.
 */
public class ImageGridAdapter extends SavedGridAdapter {

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }

    @Override
    void show(ImageView picture, String path) {
        picture.setImageURI(Uri.fromFile(new File(path)));
    }

    @Override
    void select(String path) {
        SharedState.imageFile = new File(path);
        SharedState.isImageMode = true;
    }
}
