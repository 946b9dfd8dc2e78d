/*
 * Checks the start screen at a 1080x1920 mdpi display. It covers the button labels and the layout
 * sizes set on them, the permissions requested at start, the intents sent by the share, rate,
 * more-apps and privacy buttons, and hasPermissions. A new activity is built and set up before
 * each test, and click returns the next activity the screen started.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class MainScreenTest {
    private SENET_MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SENET_MainActivity.class).setup().get();
    }

    /**
     * Width, height and top margin are compared as one list, so a failure reports all three
     * together.
     */
    private void assertButton(int id, String text, int width, int height, int topMargin) {
        Button button = activity.findViewById(id);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        assertEquals(text, button.getText().toString());
        assertEquals(Arrays.asList(width, height, topMargin), Arrays.asList(params.width, params.height, params.topMargin));
    }

    @Test
    public void startShowsSevenButtonsSizedFromTheScreenAndAsksForPermissions() {
        assertSame(RuntimeEnvironment.getApplication(), SENET_EZApplication.instance);
        // The three main buttons are expected at 992x207, with a top margin of 30 on the second
        // and third. The four small buttons are 270x200 each.
        assertButton(R.id.camera2_filter, "Camera", 992, 207, 0);
        assertButton(R.id.image_filter, "Photo", 992, 207, 30);
        assertButton(R.id.creatin, "My creations", 992, 207, 30);
        assertButton(R.id.btnShareApp, "Share", 270, 200, 0);
        assertButton(R.id.btnRateApp, "Rate", 270, 200, 0);
        assertButton(R.id.btnMoreApp, "More apps", 270, 200, 0);
        assertButton(R.id.btnPrivacy, "Privacy", 270, 200, 0);
        // The order matters, because the two lists are compared entry by entry.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    /**
     * Returns null when the click started no activity.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareRateMoreAppsAndPrivacyOpenTheirTargets() {
        Intent share = click(R.id.btnShareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text sits in the intent wrapped by the chooser. It must name the app and end
        // with this package's id.
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(activity.getString(R.string.app_name)) && text.endsWith("?id=" + activity.getPackageName()));

        Intent rate = click(R.id.btnRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        // The more-apps button opens whatever the more string resource holds.
        assertEquals(activity.getString(R.string.more), click(R.id.btnMoreApp).getDataString());

        Intent privacy = click(R.id.btnPrivacy);
        assertEquals(SENET_PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen is built from the intent the button sent, which checks that the
        // target screen actually starts from it.
        WebView page = Robolectric.buildActivity(SENET_PrivacyPolicy.class, privacy).setup().get().findViewById(R.id.wv);
        assertTrue(page.getSettings().getJavaScriptEnabled() && page.getSettings().getBuiltInZoomControls());
        assertEquals("https://policy-host.example/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void hasPermissionsOnlyOnceEveryPermissionIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting only the camera permission is not enough, because every permission in the list
        // must be granted.
        assertFalse(SENET_MainActivity.hasPermissions(activity, activity.PERMISSIONS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.PERMISSIONS);
        assertTrue(SENET_MainActivity.hasPermissions(activity, activity.PERMISSIONS));
    }
}
