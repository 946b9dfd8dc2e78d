/*
 * Follows a picked photo through cropping into the filter screen. main receives a content Uri,
 * saves it to a temporary file and starts the croper. When done is pressed, the croper leaves the
 * centre square in SharedState.sourceImage and opens the filter screen in image mode. Cameras are
 * registered before main is built, and the activities main started during setup are cleared so
 * that startedBy sees only what the test triggers.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;
import com.dornelia.glitchphotoeffectsvideoeffect.ratiocrop.ImageHolder;
import com.dornelia.glitchphotoeffectsvideoeffect.ratiocrop.SENET_MainCroper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class PhotoTest {
    private SENET_MainActivity main;

    @Before
    public void setUp() {
        FilterScreenTest.addCameras();
        main = Robolectric.buildActivity(SENET_MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Fails if the next activity started is not of the expected class.
     */
    private Intent startedBy(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The visibility of the camera-switch row shows which mode the filter screen opened in.
     */
    private View llswcam(Intent intent) {
        return Robolectric.buildActivity(SENET_Camera2FilterActivity.class, intent).setup().get().findViewById(R.id.llswcam);
    }

    @Test
    public void aPickedPhotoIsSavedCroppedToItsCentreSquareAndOpensTheFilterScreenInImageMode() {
        // 300x200: a red band, a green 200x200 centre and a blue band.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // Bands 50 pixels wide on each side: x from 0 to 49 is red and x from 250 to 299 is blue,
        // which leaves x from 50 to 249 green.
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 50; x++) {
                picture.setPixel(x, y, Color.RED);
                picture.setPixel(299 - x, y, Color.BLUE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the colours survive exactly for the pixel checks.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.example.gallery/photos/7");
        // Each open of the Uri gets a fresh stream over the same bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));

        main.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(SENET_MainActivity.mFileTemp.getName().equals("temp_photo.jpg") && SENET_MainActivity.mFileTemp.length() > 0);
        Intent crop = startedBy(main, SENET_MainCroper.class);
        // The croper receives the Uri as a string under imgUri.
        assertEquals(uri.toString(), crop.getStringExtra("imgUri"));

        // The croper's bitmap is expected to be the same object as the source image.
        assertSame(SharedState.sourceImage, ImageHolder.bitmap);

        // Robolectric's MediaStore.Images.Media.getBitmap gives a blank 100x100 stub, so the croper
        // is handed the picture itself to show which square it keeps.
        ImageHolder.bitmap = picture;
        SENET_MainCroper croper = Robolectric.buildActivity(SENET_MainCroper.class, crop).setup().get();
        croper.findViewById(R.id.done).performClick();
        Bitmap square = SharedState.sourceImage;
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        // Green at both corners shows the crop starts at (300 - 200) / 2 = 50 and leaves out both
        // bands.
        assertEquals(Color.GREEN, square.getPixel(0, 0));
        assertEquals(Color.GREEN, square.getPixel(199, 199));
        assertEquals(View.GONE, llswcam(startedBy(croper, SENET_Camera2FilterActivity.class)).getVisibility());

        main.findViewById(R.id.camera2_filter).performClick();
        // Starting from the camera button instead opens the filter screen in camera mode, with the
        // row visible.
        assertEquals(View.VISIBLE, llswcam(startedBy(main, SENET_Camera2FilterActivity.class)).getVisibility());
    }

    @Test
    public void aCancelledPickStartsNothing() {
        // A cancelled pick comes back with null data and must be ignored.
        main.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
