package com.evsaria.android.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsaria.android.base.MainActivity;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The start path of g1: lifecycle hub, settings fan-out, double-back exit on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    /** Idles the main looper until the latch opens or 10 s pass. */
    static boolean await(CountDownLatch latch) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (latch.await(20, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void resumingTheMainScreenFetchesSettingsAndTellsTheStartupListener() throws Exception {
        Backend.start();
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put("bds_settings", new JSONObject().put("bds_refresh_when_back_press", true));
        }
        CountDownLatch ready = new CountDownLatch(1);
        AppStartupManager.INSTANCE.setUpdateListener(ready::countDown);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertTrue("settings never reached the startup listener", await(ready));
            assertTrue(SettingService.getInstance().<Boolean>getValue("bds_refresh_when_back_press", false, "bds_settings"));
            assertEquals(main.get(), AppLifeCycle.getInstance().getCurrentActivity());
        } finally {
            AppStartupManager.INSTANCE.clearUpdateListener();
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndOnceShowsTheHint() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            main.get().onBackPressed();
            assertFalse(main.get().isFinishing());
            assertEquals(RuntimeEnvironment.getApplication().getString(com.evsaria.android.slite.R.string.h8),
                    ShadowToast.getTextOfLatestToast());
            main.get().onBackPressed();
            assertTrue(main.get().isFinishing());
        }
    }
}
