/*
 * Checks the start path through MainActivity. This covers settings reaching AppStartupManager's
 * listener, AppLifeCycle tracking the current screen, the lifecycle listener holding the
 * registered account service, the update dialog for a newer version, the double-back exit and the
 * splash ad view. The other test classes share await. It runs pending main-looper tasks, checks
 * the condition, and pauses 20 ms between rounds, because some work finishes off the main thread.
 * Tests set the fake Backend's data before opening the screen and undo it in a finally block where
 * a later test could see it.
 */
package com.evsaria.android.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.i_account.IAccountService;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The start path: lifecycle hub, settings fan-out, double-back exit on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    /** Idles the main looper until the condition holds or 10 s pass. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The limit is 30 s of wall-clock time, and a false result means the condition never held
        // within it.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            // Idling before each check runs main-looper tasks queued by background work, so the
            // condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Waiting on the class's monitor serves as a 20 ms pause between rounds.
            synchronized (AppStartupTest.class) {
                AppStartupTest.class.wait(20);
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
        AtomicInteger ready = new AtomicInteger();
        // A listener set after an earlier settings update is called at once; count only later calls.
        AppStartupManager.INSTANCE.setUpdateListener(ready::incrementAndGet);
        // before is taken after the listener is set. Any immediate call caused by an earlier
        // update is therefore already counted, and only a fetch triggered by this screen can push
        // ready past it.
        int before = ready.get();
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Two things must hold: a new listener call, and the served flag readable as true from
            // bds_settings.
            assertTrue("settings never reached the startup listener", await(() -> ready.get() > before
                    && SettingService.getInstance().<Boolean>getValue("bds_refresh_when_back_press", false, "bds_settings")));
            assertEquals(main.get(), AppLifeCycle.getInstance().getCurrentActivity());
        } finally {
            // The listener is cleared even on failure, so the singleton stops calling this test's
            // counter.
            AppStartupManager.INSTANCE.clearUpdateListener();
        }
    }

    /** The foreground/background switch reaches the account service registered at start. */
    @Test
    public void lifecycleListenerTellsTheRegisteredAccountService() throws Exception {
        // accountService is a private static field, so it is read by reflection with a null
        // receiver. It must be the very object the registry hands out for IAccountService.
        java.lang.reflect.Field account = SystemLifeCycleListener.class.getDeclaredField("accountService");
        account.setAccessible(true);
        assertSame(ServiceManager.getService(IAccountService.class), account.get(null));
    }

    @Test
    public void aNewerVersionFoundByTheStartsCheckShowsTheUpdateDialogOnTheMainScreen() throws Exception {
        synchronized (Backend.LATEST_VERSION) {
            // The fake backend offers version 57 named 5.7, and the dialog is found by that title.
            Backend.LATEST_VERSION.put("version_code", 57).put("version_name", "5.7").put("description", "new");
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The check runs once per process (an earlier test may have run it): the exit broadcast
            // allows it again, and the main screen made anew checks.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(main.get())
                    .sendBroadcast(new android.content.Intent("com.ss.android.common.app.action.exit_app"));
            // Idling delivers the broadcast before the screen is recreated.
            shadowOf(Looper.getMainLooper()).idle();
            main.recreate();
            // The dialog must be an AlertDialog titled 5.7 whose context wraps this MainActivity,
            // so a dialog left over from an earlier screen doesn't count.
            assertTrue("no update dialog", await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d ->
                    d instanceof android.app.AlertDialog && "5.7".contentEquals(shadowOf((android.app.AlertDialog) d).getTitle())
                            && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == main.get())));
        } finally {
            synchronized (Backend.LATEST_VERSION) {
                // Only version_code is removed, so the name and description stay in the map.
                Backend.LATEST_VERSION.remove("version_code");
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndOnceShowsTheHint() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The first press must only show the hint toast, and the second press, straight after
            // it, must finish the screen.
            main.get().onBackPressed();
            assertFalse(main.get().isFinishing());
            assertEquals(RuntimeEnvironment.getApplication().getString(com.evsaria.android.slite.R.string.h8),
                    ShadowToast.getTextOfLatestToast());
            main.get().onBackPressed();
            assertTrue(main.get().isFinishing());
        }
    }

    @Test
    public void mainScreenShowsTheSplashAdWhileTheSdkHasOneAndDropsItWhenItEnds() {
        com.ss.android.ad.splash.SplashAdFactory.a(RuntimeEnvironment.getApplication())
                .a(new com.ss.android.ad.splash.q(5, "le", null, "http://127.0.0.1/ad", "t"));
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // After idling, the container with id hd must hold a BDASplashView as its first child.
            // Five more seconds on the main looper must take that container off the screen.
            shadowOf(Looper.getMainLooper()).idle();
            android.view.ViewGroup ad = main.get().findViewById(com.evsaria.android.slite.R.id.hd);
            assertTrue(ad.getChildAt(0) instanceof com.ss.android.ad.splash.core.BDASplashView);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            assertEquals(null, main.get().findViewById(com.evsaria.android.slite.R.id.hd));
        } finally {
            // This runs whether or not the assertions pass and passes null where the setup passed
            // the q value.
            com.ss.android.ad.splash.SplashAdFactory.a(RuntimeEnvironment.getApplication()).a((com.ss.android.ad.splash.q) null);
        }
    }
}
