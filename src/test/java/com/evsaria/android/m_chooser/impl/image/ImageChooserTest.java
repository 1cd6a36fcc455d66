/*
 * Checks the image chooser under Robolectric, with a ContentProvider registered under the media
 * authority that returns two JPEG rows. The test calls openChooser with a callback on a plain host
 * activity, builds ImageChooserActivity from the intent it started, and polls until the grid has
 * loaded. It then clicks two items and finish, and expects the callback to receive only the one
 * image the limit allows.
 */
package com.evsaria.android.m_chooser.impl.image;

import static org.junit.Assert.assertEquals;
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
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_chooser.IChooserModel;
import com.evsaria.android.m_chooser.R;
import com.evsaria.android.m_chooser.impl.image.ImageChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserTest {

    /** The device's media store with two images. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Rows are positional, so each row's seven values must line up with the projection the
            // chooser asks for; MatrixCursor.addRow throws if the projection has a different
            // number of columns.
            MatrixCursor c = new MatrixCursor(projection);
            // b.jpg has id 2 and comes first, so grid position 0 is b.jpg, which is the file the
            // test expects to get back.
            c.addRow(new Object[]{2L, "/sdcard/DCIM/b.jpg", 200L, 40, 30, 10L, "image/jpeg"});
            c.addRow(new Object[]{1L, "/sdcard/DCIM/a.jpg", 100L, 40, 30, 10L, "image/jpeg"});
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
    public void openChooserPicksImagesUpToTheMaxAndHandsThemBack() throws Exception {
        Robolectric.setupContentProvider(Images.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<IChooserModel> chosen = new ArrayList<>();
        // With these arguments the test expects at most one image to be kept.
        d.a(ChooserService.class).openChooser(host, 2, 0, 1, new ChooserCallback() {
            @Override
            public void onChosen(List<IChooserModel> data) {
                chosen.addAll(data);
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageChooserActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ImageChooserActivity> controller = Robolectric.buildActivity(ImageChooserActivity.class, started).setup();
        ImageChooserActivity chooser = controller.get();
        GridView grid = chooser.findViewById(R.id.chooser_image_grid);
        // Each pass sleeps 5 ms, giving background loading real time, and then drains the main
        // looper; the loop stops once the adapter has rows or after 500 passes, about 2.5 seconds.
        for (int i = 0; i < 500 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        // Selects position 0 (b.jpg, id 2); the second click, on a.jpg, must be refused by the
        // limit.
        grid.performItemClick(null, 0, 2);
        grid.performItemClick(null, 1, 1); // over the max of 1: ignored
        chooser.findViewById(R.id.chooser_image_finish).performClick();

        // Finishing must hand back exactly the one chosen model and close the chooser.
        assertEquals(1, chosen.size());
        assertEquals("/sdcard/DCIM/b.jpg", chosen.get(0).getFilePath());
        assertTrue(chooser.isFinishing());
    }
}
