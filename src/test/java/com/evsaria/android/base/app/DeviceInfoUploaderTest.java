/*
 * Checks that device info is uploaded when MainActivity comes back to the foreground after the
 * server's ug_device_info_config has been fetched. The upload URL is built from the slite.api.host
 * system property and points at the fake backend, so the upload lands in Backend.DEVICE_INFO,
 * which the test polls.
 */
package com.evsaria.android.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.evsaria.android.base.MainActivity;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUploaderTest {
    @Test
    public void deviceInfoGoesUpInTheForegroundOnceTheServerConfigIsThere() throws Exception {
        String base = System.getProperty("slite.api.host");
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put("bds_settings", new JSONObject()
                    .put("ug_device_info_config", new JSONObject().put("upload_url", base + "/ug/device_info/")));
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The test waits for the config to be readable before leaving the foreground, so the
            // return below finds it.
            assertTrue(AppStartupTest.await(() -> SettingService.getInstance()
                    .<JSONObject>getValue("ug_device_info_config", null, "bds_settings") != null));
            // Pausing and stopping, then restarting and resuming, takes the screen from background
            // back to foreground.
            main.pause().stop();
            main.restart().resume();
            assertTrue("no device info uploaded", AppStartupTest.await(() -> !Backend.DEVICE_INFO.isEmpty()));
            // The first upload must carry the device's Build.MODEL.
            assertEquals(Build.MODEL, Backend.DEVICE_INFO.get(0).getString("model"));
            // Runs any main-looper tasks still queued before the screen is closed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
