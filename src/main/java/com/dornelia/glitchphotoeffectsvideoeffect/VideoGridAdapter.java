package com.dornelia.glitchphotoeffectsvideoeffect;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;

import java.util.ArrayList;

/**
 * The saved videos: each cell shows the video's picture through the image loader; a tap plays it.
 */
public class VideoGridAdapter extends SavedGridAdapter {
    private final ImageLoader imgLoader;

    public VideoGridAdapter(Context context, ImageLoader imgLoader, ArrayList<String> paths) {
        super(context, paths);
        this.imgLoader = imgLoader;
    }

    @Override
    void show(ImageView picture, String path) {
        imgLoader.displayImage("file://" + path, picture);
    }

    @Override
    void select(String path) {
        SENET_Camera2FilterActivity.outputPath = path;
        SharedState.isImageMode = false;
    }
}
