/*
 * Base for the saved-files grids: it holds the paths, inflates or recycles one cell per position,
 * and leaves to subclasses how a path is drawn (show) and how it is handed to playback (select). A
 * tap calls select before starting SENET_PlayAnimation2, so the state playback reads is already
 * set when it starts.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One grid cell per saved file; a tap on a cell opens it in SENET_PlayAnimation2.
 */
abstract class SavedGridAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<String> paths;

    SavedGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /** Shows the file at path in the cell's picture. */
    abstract void show(ImageView picture, String path);

    /** Tells playback which file to show. */
    abstract void select(String path);

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old picture and listener until show and setOnClickListener
        // below overwrite both.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.senet_grid_item, parent, false);
        final String path = paths.get(position);
        show((ImageView) cell.findViewById(R.id.thumb), path);
        // The listener is replaced on every call and captures this position's path, so a recycled
        // cell never opens its previous file.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(path);
                context.startActivity(new Intent(context, SENET_PlayAnimation2.class));
            }
        });
        return cell;
    }
}
