/*
 * Drives the camera and photo filter screen under Robolectric. Each test seeds SharedState and the
 * camera service before the activity is built, then clicks views and idles the main looper so that
 * posted work has run before any assertion. Private fields and methods of the activity are reached
 * by reflection through field and call, and points binds each held filter to read its uPoint
 * uniform. The pipeline, preview size and output path are static on the activity, so they outlive
 * a single activity instance; the last test resets filterPipeline to null for that reason.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Size;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.SeekBar;

import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.ColorSplitFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.ContrastFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.EdgeFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.LangmanOverlayFilter;

import cn.ezandroid.ezfilter.core.FilterRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class FilterScreenTest {
    /**
     * Output sizes offered by every registered camera, largest first. chooseOptimalSize is also
     * called directly with this array, and SIZES[0] is what it is expected to return when no size
     * matches the aspect ratio.
     */
    private static final Size[] SIZES = {new Size(1920, 1440), new Size(1920, 1080), new Size(1440, 1080), new Size(640, 480)};

    /** Two cameras with a 4:3 sensor mounted at 90 degrees, so onResume can open one. */
    static void addCameras() {
        // Cameras must be registered before the activity is built, because onResume looks them up
        // here to open one.
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        for (String id : new String[]{"0", "1"}) {
            // Each id gets its own map: one 4032x3024 size in that format, which gives the 4:3
            // aspect ratio, and then every entry of SIZES through the overload that takes no
            // format.
            StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21 /* HAL BLOB, what JPEG maps to */, new Size(4032, 3024));
            for (Size size : SIZES) {
                map.addOutputSize(size);
            }
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
            // The first test relies on this 90-degree orientation when it expects 1440x1080 on a
            // portrait display.
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadowOf(manager).addCamera(id, characteristics);
        }
    }

    /**
     * Kept so that tests can drive pause, start and resume after setup.
     */
    private ActivityController<SENET_Camera2FilterActivity> controller;
    private SENET_Camera2FilterActivity activity;

    /**
     * The mode flag and the 400x600 photo are set before the activity is built, so onCreate sees
     * them. The looper is idled after setup so that camera callbacks posted during resume have run
     * before a test reads cameraDevice or the pipeline.
     */
    private void start(boolean imageMode) {
        SharedState.useSourceImage = imageMode;
        SharedState.sourceImage = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        addCameras();
        controller = Robolectric.buildActivity(SENET_Camera2FilterActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click lets any work the handler posted finish before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A renamed field makes getDeclaredField throw NoSuchFieldException, so these tests fail at
     * run time rather than at compile time.
     */
    private Object field(String name) throws Exception {
        Field field = SENET_Camera2FilterActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /**
     * types must match the declared parameter list exactly, with int.class for primitives. invoke
     * unboxes the arguments and boxes the result, so callers compare it against int literals that
     * autobox to Integer.
     */
    private Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = SENET_Camera2FilterActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(activity, args);
    }

    /** Binds every filter the screen holds and gives the x of each one's seek bar point (NaN where none). */
    private List<Float> points() throws Exception {
        // Only fields whose declared type is exactly FilterRender are counted, and currentFilter
        // is excluded, so the list covers the fixed set of filters. Each filter is bound at
        // 1080x1080 before its uniform is read.
        List<Float> xs = new ArrayList<>();
        for (Field field : SENET_Camera2FilterActivity.class.getDeclaredFields()) {
            if (field.getType() == FilterRender.class && !field.getName().equals("currentFilter")) {
                FilterRender filter = (FilterRender) field(field.getName());
                filter.bind(1080, 1080);
                float[] point = (float[]) filter.getUniform("uPoint");
                // List.equals compares entries with Float.equals, which treats NaN as equal to
                // NaN, so filters without a point still compare equal between two calls.
                xs.add(point == null ? Float.NaN : point[0]);
            }
        }
        return xs;
    }

    @Test
    public void cameraModeOpensTheCameraAndSwapsFiltersOnThePipeline() throws Exception {
        start(false);
        // In camera mode the camera-switch row is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llswcam).getVisibility());
        // The display is 1080x1920 and the sensor turned 90 degrees: no 4:3 size reaches 720x1280
        // within 1920x1080, so the largest below is taken.
        assertEquals(new Size(1440, 1080), SENET_Camera2FilterActivity.previewSize);
        assertTrue(SENET_Camera2FilterActivity.filterPipeline.filters().get(0) instanceof EdgeFilter);

        click(R.id.change_filter3);
        // Choosing a filter replaces the chain rather than appending to it, so exactly one filter
        // is left.
        assertEquals(1, SENET_Camera2FilterActivity.filterPipeline.filters().size());
        FilterRender contrast = SENET_Camera2FilterActivity.filterPipeline.filters().get(0);
        assertTrue(contrast instanceof ContrastFilter);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(540);
        // The contrast filter is bound at 1080x1080, the same size points uses. At progress 540
        // the test expects both coordinates to equal the progress.
        contrast.bind(1080, 1080);
        assertArrayEquals(new float[]{540, 540}, (float[]) contrast.getUniform("uPoint"), 0);

        List<Float> before = points();
        // 21 fixed filters are held by the screen.
        assertEquals(21, before.size());
        click(R.id.change_filter15);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(777);
        // The test expects all 21 points to be unchanged after the switch and the move to 777.
        assertEquals(before, points());

        // The filter button toggles between the filter strip and the seek bar. One press hides
        // hsll and shows seekll, and a second press brings hsll back.
        click(R.id.filter);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(
                activity.findViewById(R.id.hsll).getVisibility(), activity.findViewById(R.id.seekll).getVisibility()));
        click(R.id.filter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsll).getVisibility());
    }

    @Test
    public void switchCameraCyclesTheIdsAndPauseClosesTheCameraThatResumeReopens() throws Exception {
        start(false);
        // With two cameras the screen opens id 1 first, and the switch moves it to 0.
        assertEquals("1", ((CameraDevice) field("cameraDevice")).getId());
        click(R.id.switch_camera);
        assertEquals("0", ((CameraDevice) field("cameraDevice")).getId());
        controller.pause();
        // Pausing releases the device and clears the field.
        assertNull(field("cameraDevice"));
        controller.resume();
        // Resume reopens the camera through a posted callback, so the looper must be idled before
        // the field is set again. The id chosen before the pause is kept.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((CameraDevice) field("cameraDevice")).getId());
    }

    @Test
    public void aDeviceWithOneCameraOpensCamera0() throws Exception {
        addCameras();
        // Removing id 1 after addCameras leaves id 0 as the only camera.
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).removeCamera("1");
        activity = Robolectric.buildActivity(SENET_Camera2FilterActivity.class).setup().get();
        assertEquals("0", ((CameraDevice) field("cameraDevice")).getId());
    }

    @Test
    public void chooseOptimalSizeTakesTheSmallestLargeEnoughThenTheLargestBelowThenTheFirst() throws Exception {
        start(false);
        Class<?>[] types = {Size[].class, int.class, int.class, int.class, int.class, Size.class};
        Size fourByThree = new Size(4032, 3024);
        // The sizes are limited to 4:3 and to at most 1920x1440, which leaves 1920x1440, 1440x1080
        // and 640x480; 1920x1080 is 16:9. Of those at least 1024x768, the smallest is 1440x1080.
        assertEquals(new Size(1440, 1080), call("chooseOptimalSize", types, SIZES, 1024, 768, 1920, 1440, fourByThree));
        // No 4:3 size reaches 2000x2000, so the largest one below it, 1920x1440, is taken.
        assertEquals(new Size(1920, 1440), call("chooseOptimalSize", types, SIZES, 2000, 2000, 1920, 1440, fourByThree));
        // A 1:1 ratio matches nothing, so the first element of the array comes back.
        assertEquals(SIZES[0], call("chooseOptimalSize", types, SIZES, 0, 0, 1920, 1440, new Size(1, 1)));
    }

    @Test
    public void snapOrientationKeepsTheLastAngleWithin50DegreesElseRoundsToAQuarter() throws Exception {
        start(false);
        Class<?>[] types = {int.class, int.class};
        // 350 is only 10 degrees from 0 across the wrap, so the last angle of 0 is kept. 49 is
        // also kept.
        assertEquals(0, call("snapOrientation", types, 350, 0));
        assertEquals(0, call("snapOrientation", types, 49, 0));
        // A distance of 50 no longer counts as within range, so 50 rounds to the nearest quarter,
        // 90. 130 rounds the same way.
        assertEquals(90, call("snapOrientation", types, 50, 0));
        assertEquals(90, call("snapOrientation", types, 130, 0));
        // With no last angle, 320 rounds to 360, which wraps to 0.
        assertEquals(0, call("snapOrientation", types, 320, OrientationEventListener.ORIENTATION_UNKNOWN));
    }

    @Test
    public void imageModeRebuildsThePipelineFromThePhotoWithoutTheOverlayAndCapturesIt() throws Exception {
        start(true);
        // Image mode hides the camera-switch row.
        assertEquals(View.GONE, activity.findViewById(R.id.llswcam).getVisibility());
        assertTrue(SENET_Camera2FilterActivity.filterPipeline.filters().get(0) instanceof LangmanOverlayFilter);
        Object first = SENET_Camera2FilterActivity.filterPipeline;
        click(R.id.change_filter2);
        // In image mode a filter switch builds a new pipeline object from the photo. The new
        // pipeline holds only the chosen filter, and the overlay filter is not carried over.
        assertNotSame(first, SENET_Camera2FilterActivity.filterPipeline);
        assertEquals(1, SENET_Camera2FilterActivity.filterPipeline.filters().size());
        assertTrue(SENET_Camera2FilterActivity.filterPipeline.filters().get(0) instanceof ColorSplitFilter);

        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        click(R.id.capture);
        // Exactly one file named filt followed by digits and .jpg is expected after one capture.
        File[] shots = folder.listFiles((dir, name) -> name.matches("filt\\d+\\.jpg"));
        assertEquals(1, shots.length);
        Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
        // 1080x1620 keeps the 2:3 shape of the 400x600 photo at 1080 wide: 600 × 1080 / 400 =
        // 1620.
        assertEquals(Arrays.asList(1080, 1620), Arrays.asList(shot.getWidth(), shot.getHeight()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_image).getVisibility());
        // idleFor advances the looper clock, so the preview that was shown after the capture is
        // hidden after two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.preview_image).getVisibility());
    }

    @Test
    public void recordThenStopOpensPlaybackOfTheRecording() throws InterruptedException {
        start(false);
        // The flag is set beforehand so the test can check that stopping a recording clears it.
        SharedState.isImageMode = true;
        click(R.id.record);
        assertTrue(SENET_Camera2FilterActivity.filterPipeline.isRecording());
        assertTrue(new File(SENET_Camera2FilterActivity.outputPath).exists());
        click(R.id.record);
        assertFalse(SENET_Camera2FilterActivity.filterPipeline.isRecording());
        assertFalse(SharedState.isImageMode);
        // Stopping a recording starts the playback screen.
        assertEquals(SENET_PlayAnimation2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String first = SENET_Camera2FilterActivity.outputPath;
        Thread.sleep(1000); // the file names are timestamped to the second
        click(R.id.record);
        click(R.id.record);
        // A second recording gets a new output path and its own file.
        assertNotEquals(first, SENET_Camera2FilterActivity.outputPath);
        assertTrue(new File(SENET_Camera2FilterActivity.outputPath).exists());
    }

    @Test
    public void tapsBeforeTheCameraOpensPickTheFilterItOpensWithAndRecordNothing() {
        // The static pipeline is cleared so that a pipeline left from an earlier test cannot
        // satisfy the assertions below.
        SENET_Camera2FilterActivity.filterPipeline = null;
        SharedState.useSourceImage = false;
        addCameras();
        // Only create runs here, so no camera is open while the taps below are made.
        controller = Robolectric.buildActivity(SENET_Camera2FilterActivity.class).create();
        activity = controller.get();
        click(R.id.change_filter3);
        click(R.id.capture);
        click(R.id.record);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter tapped before resume is the one the camera opens with, and the record tap
        // made before the camera opened has not started a recording.
        assertTrue(SENET_Camera2FilterActivity.filterPipeline.filters().get(0) instanceof ContrastFilter);
        assertFalse(SENET_Camera2FilterActivity.filterPipeline.isRecording());
    }
}
