/*
 * Runs the app's home screen: it goes fullscreen, requests camera, storage and microphone
 * permissions, picks a location for a temporary JPEG and wires the buttons. Choosing a gallery
 * image returns through onActivityResult. That method decodes the image with useImage, publishes
 * the bitmap to SharedState and ImageHolder, writes a JPEG copy to mFileTemp and opens
 * SENET_MainCroper. The camera button instead sets SharedState.useSourceImage to false. onCreate
 * must set mFileTemp before a pick result arrives, and setLayout sizes the buttons as fractions of
 * the screen.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ezandroid.ezpermission.EZPermission;
import cn.ezandroid.ezpermission.Permission;

import com.dornelia.glitchphotoeffectsvideoeffect.ratiocrop.ImageHolder;
import com.dornelia.glitchphotoeffectsvideoeffect.ratiocrop.SENET_MainCroper;
import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SENET_MainActivity extends SENET_BaseActivity {

    private static final String TAG = "SENET_MainActivity";

    private static final int REQUEST_GALLERY = 0;

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    /**
     * Public and static so other screens can reach the temporary JPEG; every onCreate reassigns
     * it, to external storage when mounted and to the app's files directory otherwise.
     */
    public static File mFileTemp;




    String[] PERMISSIONS = {

            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET


    };

    /**
     * Returns false at the first permission not granted. Below Android 6.0 (API 23), or when the
     * context or the array is null, it returns true without checking, since older versions grant
     * permissions at install time.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == REQUEST_GALLERY) {
            // A cancelled pick does nothing.
            if (resultCode == RESULT_OK) {
                Uri filePathUri = intent.getData();
                try {
                    // If decoding or writing throws, the exception is only printed and the flow
                    // continues below, so the cropper still starts with the picked URI.
                    Bitmap mainBitmap = useImage(filePathUri);
                    SharedState.sourceImage = mainBitmap;
                    ImageHolder.bitmap = mainBitmap;
                    // A mutable ARGB_8888 copy is what gets compressed, while the decoded bitmap
                    // itself stays shared through SharedState and ImageHolder.
                    Bitmap cropped = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // The stream is closed even when compress or flush throws.
                    try (FileOutputStream out = new FileOutputStream(mFileTemp)) {
                        // JPEG at quality 90 of 100; opening the stream truncates whatever an
                        // earlier pick left in mFileTemp.
                        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Tells the following screens to work from the picked image, which the cropper
                // also receives as a URI string under "imgUri".
                SharedState.useSourceImage = true;
                Intent intent2 = new Intent(this, SENET_MainCroper.class);
                intent2.putExtra("imgUri", filePathUri.toString());
                startActivity(intent2);
            }
        } else {
            // Other request codes go to the superclass so results meant for anything else are
            // still delivered.
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.senet_activity_main);

        // No callback is passed, so nothing on this screen waits for or checks the user's answer.
        EZPermission.permissions(Permission.CAMERA, Permission.STORAGE,
                Permission.MICROPHONE).apply(this, null);
        getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // MEDIA_MOUNTED is the external storage state that means writable; otherwise the file goes to
        // internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }


        $(R.id.image_filter).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Intent intentPhoto = new Intent();
                intentPhoto.setType("image/*");
                intentPhoto.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intentPhoto, REQUEST_GALLERY);
            }
        });

        $(R.id.camera2_filter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedState.useSourceImage = false;
                Intent intent = new Intent(SENET_MainActivity.this, SENET_Camera2FilterActivity.class);
                startActivity(intent);


            }
        });    $(R.id.creatin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent igi = new Intent(getApplicationContext(), SENET_Mainlist.class);
                // Opens the saved-works list; SENET_Mainlist's back handling restarts this
                // activity with the same flags.
                igi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(igi);
            }
        });

        $(R.id.btnShareApp).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent iShare = new Intent(Intent.ACTION_SEND);
                iShare.setType("text/plain");
                // The message names the app from R.string.app_name and ends with a store page
                // address built from getPackageName(), so it follows the package id.
                iShare.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(iShare, "Share using"));
            }
        });

        $(R.id.btnRateApp).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // The market scheme is handled by the installed store app, which opens this
                // package's listing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });


        $(R.id.btnMoreApp).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View view) {

                // The target address is read from the R.string.more resource.
                Intent m = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
                startActivity(m);

            }
        });

        $(R.id.btnPrivacy).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent igi = new Intent(getApplicationContext(), SENET_PrivacyPolicy.class);

                startActivity(igi);
            }
        });


        // Runs after setContentView because it resizes views that only exist once the layout is
        // inflated.
        setLayout();
    }

    void setLayout() {
        // Sizes are scaled from a 1080x1920 reference with integer division; on a 720x1280 screen
        // the large buttons get 720*992/1080 = 661 by 1280*207/1920 = 138 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 992 / 1080),
                (getResources().getDisplayMetrics().heightPixels * 207 / 1920));

        lp.gravity = Gravity.CENTER;
        $(R.id.camera2_filter).setLayoutParams(lp);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 992 / 1080),
                (getResources().getDisplayMetrics().heightPixels * 207 / 1920));
        lp1.gravity = Gravity.CENTER;
        lp1.topMargin = 30;
        // One params object is shared by both views, so they get the same size and the same
        // 30-pixel top margin, and a later change to lp1 would affect both.
        $(R.id.image_filter).setLayoutParams(lp1);
        $(R.id.creatin).setLayoutParams(lp1);





        // The four small buttons share one params object: 270/1080 of the width and 200/1920 of
        // the height, so a 1080x1920 screen gives 270 by 200 pixels.
        LinearLayout.LayoutParams lpSmallBut = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 270 / 1080),
                (getResources().getDisplayMetrics().heightPixels * 200 / 1920));
        lpSmallBut.gravity = Gravity.CENTER;
        $(R.id.btnShareApp).setLayoutParams(lpSmallBut);
        $(R.id.btnRateApp).setLayoutParams(lpSmallBut);
        $(R.id.btnMoreApp).setLayoutParams(lpSmallBut);
        $(R.id.btnPrivacy).setLayoutParams(lpSmallBut);

    }

    public Bitmap useImage(Uri uri) throws FileNotFoundException, IOException {
        // Decodes the full image through the content resolver. It throws FileNotFoundException
        // when the URI can't be opened and IOException when reading fails.
        return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);


    }


}
