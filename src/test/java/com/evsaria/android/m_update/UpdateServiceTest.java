/*
 * A single Robolectric test of the update service. It serves a newer version from
 * Backend.LATEST_VERSION, checks that checkUpdate passes the server's delay to a registered
 * UpdateVersionListener, and then checks that the update dialog's positive button starts an
 * ACTION_VIEW intent for the update_url.
 */
package com.evsaria.android.m_update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ies.sm.d;
import com.evsaria.android.i_update.UpdateService;
import com.evsaria.android.i_update.UpdateVersionListener;
import com.evsaria.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void newerServerVersionIsReportedAndItsDialogOpensTheDownload() throws Exception {
        // Starts the backend before its version store is filled and before checkUpdate sends any
        // request.
        Backend.start();
        synchronized (Backend.LATEST_VERSION) {
            // The test name treats version_code 99 as newer than the app. The delay of 2 is the
            // value expected back in onVersionRefresh.
            Backend.LATEST_VERSION.put("version_code", 99).put("version_name", "9.9").put("delay", 2)
                    .put("description", "new").put("update_url", "https://example.invalid/app.apk");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateService service = d.a(UpdateService.class);
        List<Integer> delays = new ArrayList<>();
        UpdateVersionListener listener = new UpdateVersionListener() {
            @Override
            public void onSettingUpdate() {
            }

            @Override
            public void onVersionRefresh(int delay) {
                delays.add(delay);
            }
        };
        // The listener is registered before checkUpdate so the refresh is not missed.
        service.addUpdateListener(listener);
        service.checkUpdate(activity);
        // Polls up to 1000 rounds of a 5 ms sleep and a main-looper idle, which runs whatever the
        // check posts there. If nothing arrives, delays.get(0) below fails with an index error.
        for (int i = 0; i < 1000 && delays.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server's delay reaches the listener unchanged.
        assertEquals(2, (int) delays.get(0));

        service.showUpdateDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button leads to the download. The idle that follows lets any posted start
        // run before the intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.invalid/app.apk", download.getDataString());
        // Releases the service only after every call the test makes on it.
        service.release();
    }
}
