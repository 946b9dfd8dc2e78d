/*
 * A fragment that lists saved videos in a grid. onCreateView starts LoadVideosTask, which shows a
 * progress dialog, scans the app-named folder on external storage in the background, and then
 * binds the results to a VideoGridAdapter. The results live in the static arrFiles and the loader
 * in the static imgLoader, so other classes can read both; each is rebuilt every time the view is
 * created.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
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

public class SENET_SavedAnimation extends Fragment {
    public static Cursor ecursor;
    public static ImageLoader imgLoader;
    Context context;
    /**
     * onCreateView replaces this list with a new one and getVideo clears it, so each load starts
     * empty.
     */
    public static ArrayList<String> arrFiles=new ArrayList<>();
    VideoGridAdapter selectVideoAdapter;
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


    public void getVideo() {
        arrFiles.clear();
        // The folder is the external storage root plus "/" plus the app name string resource.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        if (file.exists()) {
            // listFiles returns null when the path is not a directory or cannot be read; that case
            // leaves the list empty.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    // The suffix check has no dot and is case-sensitive. The size check uses
                    // integer kilobytes, so 11264 bytes gives 11 and passes, while 11263 bytes
                    // gives 10 and is skipped.
                    if (file2.getName().endsWith("mp4")&&(file2.length()/1024)>10) {
                        arrFiles.add(file2.getAbsolutePath());
                    }
                }
            }
        }
    }

    public void onBackPressed() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.senet_activity_saveanimatio, viewGroup, false);
        arrFiles = new ArrayList();
        this.context = getActivity();
        this.progressDialog = new ProgressDialog(getActivity());
        this.initImageLoader();
        this.gridView =  inflate.findViewById(R.id.grid);
        // getVideo runs on a background thread; the grid is only touched afterwards, on the main
        // thread, in onPostExecute.
        new LoadVideosTask().execute(new Void[0]);
        return inflate;
    }


    class LoadVideosTask extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean loadVideos(Void... voidArr) {
            getVideo();
            return true;
        }

        protected void showVideos(Boolean bool) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // listFiles guarantees no order, so this only inverts whatever order the directory
            // returned.
            Collections.reverse(arrFiles);
            // When no file matched, the grid keeps no adapter and stays blank.
            if (arrFiles.size() == 0) {
                return;
            }

                VideoGridAdapter selectVideoAdapter = new VideoGridAdapter(context, imgLoader, arrFiles);
                gridView.setAdapter(selectVideoAdapter);
           
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            return loadVideos(voidArr);
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            showVideos(bool);
        }

        @Override
        protected void onPreExecute() {
            // This replaces the dialog made in onCreateView, and that replacement is what
            // showVideos dismisses.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }

       
    }


}
