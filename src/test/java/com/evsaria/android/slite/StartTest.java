/*
 * Checks where the splash screen sends the app for a launcher start and for two kinds of links.
 * Each test runs SplashActivity through setup with a given intent, expects it to finish, and
 * inspects the intent it started. The launcher test also builds MainActivity from that intent and
 * checks that its content view is shown.
 */
package com.evsaria.android.slite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.evsaria.android.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Closing the controller after reading the next intent destroys the splash Activity, so no
     * test leaves it alive.
     */
    private static Intent launch(Intent intent) {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup()) {
            assertTrue(splash.get().isFinishing());
            return shadowOf(splash.get()).getNextStartedActivity();
        }
    }

    @Test
    public void launcherOpensMainActivityAndSplashFinishes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SuperbApplication);
        Intent next = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            assertTrue(main.get().findViewById(com.evsaria.android.base.R.id.main_content).isShown());
        }
    }

    @Test
    public void bds1411LinkGoesThroughTheRouteTable() {
        // The link's query parameter tab=video is expected to arrive as a string extra on
        // MainActivity's intent.
        Intent next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("bds1411://main/home?tab=video")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("tab"));
    }

    @Test
    public void linkOfAnotherSchemeOpensMainActivity() {
        // A link of another scheme is not passed on: MainActivity's intent carries no data.
        Intent next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/main/home")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, next.getData());
    }
}
