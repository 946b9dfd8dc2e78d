/*
 * Crop screen: it displays the photo from the "imgUri" extra, but the done button crops
 * ImageHolder.bitmap, so the caller must set both, and the bitmap must be non-null by the time of
 * the tap. The centred square goes to SharedState.sourceImage before the filter screen opens.
 */
package com.dornelia.glitchphotoeffectsvideoeffect.ratiocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dornelia.glitchphotoeffectsvideoeffect.R;
import com.dornelia.glitchphotoeffectsvideoeffect.SENET_Camera2FilterActivity;
import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;

/**
 * Shows the picked photo (the "imgUri" extra); its done button crops ImageHolder.bitmap to the
 * largest centred square, the shape the filter screen renders, and opens the filter screen.
 */
public class SENET_MainCroper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.senet_activity_croper);
        ImageView photo = (ImageView) findViewById(R.id.crop_image);
        photo.setImageURI(Uri.parse(getIntent().getStringExtra("imgUri")));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = ImageHolder.bitmap;
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // For a 4000×3000 bitmap side is 3000 and the square starts at x 500, y 0; an odd
                // difference rounds the offset down.
                SharedState.sourceImage = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side);
                startActivity(new Intent(SENET_MainCroper.this, SENET_Camera2FilterActivity.class));
            }
        });
    }
}
