/*
 * Runs the creations screen and playback under Robolectric on real files in the app's folder on
 * external storage. The helpers write files, rebuild the expected video order, open the screen and
 * let its page scans deliver, find a page's grid adapter, and tap a cell through to the playback
 * activity it starts. Every test runs AsyncTasks in step after setUp unless it overrides the
 * executor itself, as the scan test does.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class CreationsTest {
    /**
     * The folder the grids scan; write and opening the creations screen both create it, and setUp
     * does not empty it.
     */
    private File folder;

    @Before
    public void setUp() {
        // The pages load their lists in an AsyncTask: run it in step, its result then posts to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /**
     * A .jpg name gets a blank size×size bitmap compressed as JPEG; any other name gets size zero
     * bytes. The absolute path returned is the form the grid items are compared with.
     */
    private String write(String name, int size) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith("jpg")) {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[size]);
            }
        }
        return file.getAbsolutePath();
    }

    /** The folder's listing filtered by ending, in reverse: the order the grids show. */
    private List<String> reverseListing(String ending) {
        List<String> paths = new ArrayList<>();
        for (File file : folder.listFiles()) {
            // Only files over 11000 bytes are kept: with the first test's videos, a.mp4 (12288)
            // and b.mp4 (11264) pass and small.mp4 (1024) does not.
            if (file.getName().endsWith(ending) && file.length() > 11000) {
                paths.add(file.getAbsolutePath());
            }
        }
        Collections.reverse(paths);
        return paths;
    }

    private SENET_Mainlist openCreations() {
        SENET_Mainlist list = Robolectric.buildActivity(SENET_Mainlist.class).setup().get();
        // setup() leaves the scan results posted on the main looper; idling one second delivers
        // them so both grids hold their lists.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return list;
    }

    /**
     * Takes the first attached fragment of the page class and treats its root view as the
     * GridView; fails the test if no such page is attached.
     */
    private ListAdapter grid(SENET_Mainlist list, Class<?> page) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return ((GridView) fragment.getView()).getAdapter();
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private SENET_PlayAnimation2 tap(SENET_Mainlist list, ListAdapter adapter, int position) {
        // A fresh cell with no recycled view or parent; its click starts playback through the list
        // activity, which Robolectric records instead of launching.
        adapter.getView(position, null, null).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SENET_PlayAnimation2.class.getName(), intent.getComponent().getClassName());
        // Playback is built from the recorded intent, and two idle seconds let its posted work
        // run.
        SENET_PlayAnimation2 playback = Robolectric.buildActivity(SENET_PlayAnimation2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return playback;
    }

    @Test
    public void theTabsShowTheLargeVideosAndThePhotosAndMoveThePager() throws IOException {
        write("a.mp4", 12 * 1024);
        // Sizes straddle the 11000-byte cut: small.mp4 must be left out of the video grid while
        // both small photos are still shown.
        write("small.mp4", 1024);
        write("b.mp4", 11 * 1024);
        write("p1.jpg", 120);
        write("p2.jpg", 120);
        SENET_Mainlist list = openCreations();
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("Videos", "Photos"), Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText()));
        assertEquals(reverseListing(".mp4"), items(grid(list, SENET_SavedAnimation.class)));
        // Keeps the equality above from passing on two empty lists.
        assertEquals(2, reverseListing(".mp4").size());
        assertEquals(2, grid(list, SENET_SavedImageAnimation.class).getCount());
        // Selecting the second tab must move the pager to page 1.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aTappedVideoPlaysPausesSharesAndIsDeleted() throws Exception {
        write("a.mp4", 12 * 1024);
        // With two videos the tapped cell is found by path, not assumed to be first.
        String video = write("b.mp4", 12 * 1024);
        SENET_Mainlist list = openCreations();
        ListAdapter videos = grid(list, SENET_SavedAnimation.class);
        SENET_PlayAnimation2 playback = tap(list, videos, items(videos).indexOf(video));
        assertFalse(SharedState.isImageMode);
        // In video mode the image view is gone and the video view holds the tapped file's path.
        assertEquals(View.GONE, playback.findViewById(R.id.img).getVisibility());
        assertEquals(video, shadowOf((android.widget.VideoView) playback.findViewById(R.id.grid)).getVideoURIString());

        ImageView play = playback.findViewById(R.id.play);
        // Each click toggles the button's background, checked by the drawable resource it was
        // created from.
        play.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(play.getBackground()).getCreatedFromResId());

        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "video/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(playback.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(playback.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        playback.findViewById(R.id.share).performClick();
        Intent share = shadowOf(playback).getNextStartedActivity();
        // The video goes out as a content uri from the app's fileProvider authority, set both as
        // data and as EXTRA_STREAM.
        assertEquals("content", share.getData().getScheme());
        assertEquals(playback.getPackageName() + ".fileProvider", share.getData().getAuthority());
        assertEquals(share.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // MediaRows stands in for the media provider and holds the video's canonical path as its
        // one row.
        MediaRows media = new MediaRows();
        media.paths.add(new File(video).getCanonicalPath());
        ShadowContentResolver.registerProviderInternal("media", media);
        playback.findViewById(R.id.delete).performClick();
        // Delete must remove both the file and its media row, then return to the main activity.
        assertFalse(new File(video).exists());
        assertTrue(media.paths.isEmpty());
        assertEquals(SENET_MainActivity.class.getName(), shadowOf(playback).getNextStartedActivity().getComponent().getClassName());
    }

    /** The media provider's files table as paths; Robolectric's own deletes by item uri only. */
    static class MediaRows extends ContentProvider {
        final Set<String> paths = new HashSet<>();

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Counts one deleted row only for the external files uri with selection "_data=?" and
            // a path still held; anything else deletes nothing and returns 0.
            return uri.equals(MediaStore.Files.getContentUri("external")) && "_data=?".equals(selection) && paths.remove(args[0]) ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            // True lets the resolver use the provider once it is registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Query, getType, insert and update answer null or zero; the tests read only delete's
            // effect on paths.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTappedPhotoOpensPlaybackInImageMode() throws IOException {
        write("p1.jpg", 120);
        SENET_Mainlist list = openCreations();
        SENET_PlayAnimation2 playback = tap(list, grid(list, SENET_SavedImageAnimation.class), 0);
        assertTrue(SharedState.isImageMode);
        // Image mode shows the image bottom bar and hides the video one.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(
                playback.findViewById(R.id.imgbtm).getVisibility(), playback.findViewById(R.id.vidbtm).getVisibility()));
        // Share and delete act on the video: a photo doesn't offer them.
        assertEquals(Arrays.asList(false, false), Arrays.asList(
                playback.findViewById(R.id.share).isShown(), playback.findViewById(R.id.delete).isShown()));
        // The drawable's intrinsic width matches the 120-pixel JPEG that write made, so the tapped
        // file is the one shown.
        assertEquals(120, ((ImageView) playback.findViewById(R.id.img)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void pagesLeftBeforeTheirScansRunStillScanTheFolder() throws IOException {
        write("p1.jpg", 120);
        List<Runnable> scans = new ArrayList<>();
        // Scans are only collected here, so none runs before the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        Robolectric.buildActivity(SENET_Mainlist.class).setup().pause().stop().destroy();
        // Both pages queued their scan during setup.
        assertEquals(2, scans.size());
        scans.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // Run after destroy, the scans still fill the photo page's static list with the folder's
        // one photo.
        assertEquals(Collections.singletonList(new File(folder, "p1.jpg").getAbsolutePath()), SENET_SavedImageAnimation.arrFiles);
    }

    @Test
    public void formatDurationGivesMinutesAndSeconds() {
        // Milliseconds become two-digit minutes and seconds with no hours: 3661000 ms is 61
        // minutes 1 second.
        assertEquals("00:00", SENET_PlayAnimation2.formatDuration(0));
        assertEquals("01:05", SENET_PlayAnimation2.formatDuration(65000));
        assertEquals("61:01", SENET_PlayAnimation2.formatDuration(3661000));
    }

    @Test
    public void creationsMakesTheFolderAndCancelClosesTheSearchAndBackGoesHome() {
        // The folder is absent before and a directory after, so opening the creations screen
        // creates it.
        assertFalse(folder.exists());
        SENET_Mainlist list = openCreations();
        assertTrue(folder.isDirectory());
        // No view holds focus here: Robolectric's getCurrentFocus answers null.
        list.findViewById(R.id.cnl).performClick();
        // Cancel hides the search field and itself and shows the title and back button.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), Arrays.asList(
                list.findViewById(R.id.editText1).getVisibility(), list.findViewById(R.id.cnl).getVisibility(),
                list.findViewById(R.id.title).getVisibility(), list.findViewById(R.id.back).getVisibility()));
        list.findViewById(R.id.back).performClick();
        // Back starts the main activity.
        assertEquals(SENET_MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
