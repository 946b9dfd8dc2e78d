/*
 * A fragment that lists saved JPEG images in a grid. onCreateView starts LoadImagesTask, which
 * shows a progress dialog, collects ".jpg" paths from the app-named folder on external storage in
 * the background, reverses them, and binds them to an ImageGridAdapter. It also sets up the shared
 * ImageLoader singleton and exposes it through the static imgLoader.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SENET_SavedImageAnimation extends Fragment {
    public static ImageLoader imgLoader;

    /**
     * Static and never replaced, so the clear() in getImages is the only thing that empties it
     * between loads.
     */
    public static ArrayList<String> arrFiles=new ArrayList<>();
    ImageGridAdapter selectImageAdapter;
    Context context;
    GridView gridView;
    ProgressDialog progressDialog;
    private void initImageLoader() {
        imgLoader = ImageLoader.getInstance();
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        ImageLoaderConfiguration defaultImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(defaultDisplayImageOptions).build();
        imgLoader.init(defaultImageLoaderConfiguration);
    }


    public void getImages() {
        arrFiles.clear();
        // The folder is the external storage root plus "/" plus the app name string resource.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        if (file.exists()) {
            // A null result (not a directory, or an I/O error) leaves the list empty.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    // The match is case-sensitive and has no size limit, so "a.jpg" is listed but
                    // "a.JPG" and ".jpeg" files are not.
                    if (file2.getName().endsWith("jpg")) {
                        arrFiles.add(file2.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.senet_activity_saveanimatio, viewGroup, false);
        progressDialog = new ProgressDialog(getActivity());
        context = getActivity();
        initImageLoader();
        gridView =  inflate.findViewById(R.id.grid);
        // getImages runs on a background thread; the grid is only updated afterwards, on the main
        // thread, in onPostExecute.
        new LoadImagesTask().execute(new Void[0]);
        return inflate;
    }

    class LoadImagesTask extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean loadImages(Void... voidArr) {
            getImages();
            return true;
        }

        protected void showImages(Boolean bool) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The directory listing has no guaranteed order, so reversing only flips the order the
            // file system returned.
            Collections.reverse(arrFiles);
            // With no matches the grid is left without an adapter and shows nothing.
            if (arrFiles.size() == 0) {
                return;
            }

            // The adapter gets the static list itself, so a later getImages call changes what it
            // holds.
            selectImageAdapter = new ImageGridAdapter(context, arrFiles);
            gridView.setAdapter(selectImageAdapter);

        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            return loadImages(voidArr);
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            showImages(bool);
        }

        @Override
        protected void onPreExecute() {
            // This replaces the dialog created in onCreateView, and this instance is the one
            // showImages dismisses.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }


    }
}
