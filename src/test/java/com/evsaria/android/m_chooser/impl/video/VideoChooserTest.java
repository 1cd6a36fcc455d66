/*
 * Checks the video chooser under Robolectric against a ContentProvider under the media authority
 * that lists a 10000 ms and a 1000 ms video backed by empty files in the cache directory. Each
 * test creates the files, registers the provider, grants storage permission and opens the chooser
 * with a config. It then builds VideoChooserActivity from the started intent and polls the grid
 * until it holds three entries, the first a tile with id -1. The tests cover the duration check
 * and the failure callback on finish, disabling finish once the only in-range video is deleted,
 * and the tile falling back to the system capture intent.
 */
package com.evsaria.android.m_chooser.impl.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.bytedance.ies.sm.d;
import com.evsaria.android.i_chooser.ChooserCallback;
import com.evsaria.android.i_chooser.ChooserConfig;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.m_chooser.R;
import com.evsaria.android.m_chooser.impl.MediaAdapter;
import com.evsaria.android.m_chooser.impl.video.VideoChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoChooserTest {
    /**
     * Static because Robolectric creates the provider and query reads these paths; each test must
     * set them before the provider is queried.
     */
    static File longVideo;
    static File shortVideo;

    /** The device's media store with a 10 s and a 1 s video. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            // Each entry is id, file path and duration in ms; the 10 s video is listed first.
            for (Object[] v : new Object[][]{{2L, longVideo.getPath(), 10000L}, {1L, shortVideo.getPath(), 1000L}}) {
                Map<String, Object> row = new HashMap<>();
                row.put("_id", v[0]);
                row.put("_data", v[1]);
                row.put("duration", v[2]);
                // Values are matched to projection columns by name, so the chooser may ask for
                // columns in any order; any column other than these three gets 0.
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.getOrDefault(projection[i], 0);
                }
                c.addRow(values);
            }
            return c;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void dubbingChooserListsVideosChecksLengthAndFailsWithoutTheMediaPlugin() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        longVideo = new File(dir, "long.mp4");
        shortVideo = new File(dir, "short.mp4");
        // The files must exist on disk; the second test deletes one to show the chooser reacts to
        // a missing file.
        assertTrue(longVideo.createNewFile() && shortVideo.createNewFile());
        Robolectric.setupContentProvider(Videos.class, "media");
        // Storage permission is granted before opening so the chooser can list media without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] failed = {false};
        // The bounds are 3000 to 300000 ms, so the 10000 ms video passes and the 1000 ms one is
        // too short.
        ChooserConfig config = new ChooserConfig.Builder().setMinDuration(3000L).setMaxDuration(300000L)
                .setMaterialType("dubbing_material").setEnterFrom("publish").withDefaults().build();
        d.a(ChooserService.class).openChooser(host, config, new ChooserCallback() {
            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoChooserActivity.class.getName(), started.getComponent().getClassName());

        VideoChooserActivity chooser = Robolectric.buildActivity(VideoChooserActivity.class, started).setup().get();
        GridView grid = chooser.findViewById(R.id.chooser_gv_video);
        // Polls up to 1000 times at 5 ms each until there are three entries: the two videos plus
        // the extra entry at position 0.
        for (int i = 0; i < 1000 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MediaAdapter adapter = (MediaAdapter) grid.getAdapter();
        assertEquals(3, adapter.getCount());
        // Id -1 marks position 0 as an entry that did not come from the provider.
        assertEquals(-1, adapter.getMedia(0).getId());
        // Finish is already enabled before any click; the second test expects it to turn off once
        // the only in-range video is deleted.
        assertTrue(chooser.findViewById(R.id.chooser_tv_finish).isEnabled());

        // Position 2 is the 1000 ms video, after the tile at 0 and the 10000 ms video at 1; being
        // under the 3000 ms minimum, it must bring a toast.
        grid.performItemClick(null, 2, 1); // the 1 s video is too short
        assertNotNull(ShadowToast.getLatestToast());

        // Finishing here must call the callback's onFail and close the chooser.
        chooser.findViewById(R.id.chooser_tv_finish).performClick();
        assertTrue(failed[0]);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aSelectedVideoDeletedFromTheDeviceCanNoLongerBeConfirmed() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        longVideo = new File(dir, "long.mp4");
        shortVideo = new File(dir, "short.mp4");
        longVideo.createNewFile();
        shortVideo.createNewFile();
        Robolectric.setupContentProvider(Videos.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same duration bounds as the first test, without a material type or entry point.
        d.a(ChooserService.class).openChooser(host, new ChooserConfig.Builder().setMinDuration(3000L).setMaxDuration(300000L)
                .withDefaults().build(), new ChooserCallback() {
        });
        ActivityController<VideoChooserActivity> screen = Robolectric.buildActivity(VideoChooserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        GridView grid = screen.get().findViewById(R.id.chooser_gv_video);
        for (int i = 0; i < 1000 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.get().findViewById(R.id.chooser_tv_finish).isEnabled());

        assertTrue(longVideo.delete()); // the only long enough video is gone when the user comes back
        // Pausing and resuming makes the chooser check its list again, and with the long file
        // gone, finish must be disabled.
        screen.pause().resume();
        assertFalse(screen.get().findViewById(R.id.chooser_tv_finish).isEnabled());
    }

    @Test
    public void cameraTileOpensTheSystemCameraWhenNoRecorderIsInstalled() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        longVideo = new File(dir, "long.mp4");
        shortVideo = new File(dir, "short.mp4");
        longVideo.createNewFile();
        shortVideo.createNewFile();
        Robolectric.setupContentProvider(Videos.class, "media");
        // Camera and audio permissions are granted as well, so tapping the tile can start capture
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        d.a(ChooserService.class).openChooser(host, new ChooserConfig.Builder().withDefaults().build(), new ChooserCallback() {
        });
        VideoChooserActivity chooser = Robolectric.buildActivity(VideoChooserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = chooser.findViewById(R.id.chooser_gv_video);
        for (int i = 0; i < 1000 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 0 with id -1 is the tile.
        grid.performItemClick(null, 0, -1);
        Intent camera = shadowOf(chooser).getNextStartedActivity();
        // The tile must start the system video-capture intent, whose output Uri has to use the
        // app's FileProvider authority.
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        assertEquals("com.evsaria.android.slite.fileprovider",
                ((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getAuthority());
    }
}
