package com.evsaria.android.base.outertest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.base.outertest.IOuterTestService;
import com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog;
import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.m_account.AccountManager;
import com.evsaria.android.m_account.mobile.LoginActivity;
import com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity;
import com.evsaria.android.slite.R;
import com.evsaria.android.slite.SplashActivity;
import com.evsaria.android.utils.ActivityHelper2;
import com.evsaria.android.m_account.model.UserInfo2;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.android.utils.AppCheckHelper;
import com.evsaria.android.utils.data.sp.SharedPreferencesUtil;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** From the start's IOuterTestService: showUserGuide queues the guide once per version; close, cancel and confirm end it. */
@RunWith(RobolectricTestRunner.class)
public class OuterTestGuideStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final IOuterTestService service = ServiceManager.getService(IOuterTestService.class);

    /** A new version: showUserGuide opens the guide screen over the top one, which shows its dialog. */
    private ActivityController<OuterTestGuideDialog> showGuide(ActivityController<Activity> host) {
        SharedPreferencesUtil.getSharedPreferences("outer_test").edit().clear().commit();
        service.showUserGuide();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OuterTestGuideDialog.class.getName(), next.getComponent().getClassName());
        host.pause();
        // Set after the looper last ran, so a late start check-in can't replace it before the guide reads it.
        AppCheckHelper.getLastCheckInResponse().setValue("{\"profile_entrances\":[{\"type\":5,\"schema\":\"//main/home\"}]}");
        ActivityController<OuterTestGuideDialog> guide = Robolectric.buildActivity(OuterTestGuideDialog.class, next).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return guide;
    }

    /** The guide closes and the screen under it comes back. */
    private static void close(ActivityController<OuterTestGuideDialog> guide, ActivityController<Activity> host) {
        guide.pause().stop().destroy();
        host.resume();
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server turns the guide on, the channel is a beta one, and the start's check-in has answered. */
    private void turnGuideOn() throws Exception {
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put("bds_outer_test_settings", new JSONObject()
                    .put("fetch_upgrade_popup", true).put("should_show_user_guide", true));
        }
        System.setProperty("slite.channel", "update");
        SettingService.getInstance().init(app, NetworkConstants.getHttpsBaseServiceHost(true), null);
        SettingService.getInstance().tryUpdateServerSettings(app, null);
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (AppCheckHelper.getLastCheckInResponse().getValue() == null
                || !SettingService.getInstance().getValue("should_show_user_guide", false, "bds_outer_test_settings")); Thread.yield()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        SharedPreferencesUtil.getSharedPreferences("outer_test").edit().clear().commit();
    }

    /** The next started screen that is the guide, or null. */
    private Intent nextGuide() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (OuterTestGuideDialog.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Launched from the splash, the guide shows over the main screen; one queued behind the coin welcome dialog shows when that closes. */
    @Test
    public void guideShowsOverTheMainScreenAtLaunchAndAfterTheWelcomeDialog() throws Exception {
        turnGuideOn();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent toMain = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause();
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup()) {
            splash.stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            Intent guide = nextGuide();
            assertNotNull(guide);
            Robolectric.buildActivity(OuterTestGuideDialog.class, guide).setup().pause().stop().destroy();

            // The welcome dialog holds the dialog chain (as the coin module queues it); the guide waits behind it.
            SharedPreferencesUtil.getSharedPreferences("outer_test").edit().clear().commit();
            ActivityHelper2.DelayedTaskScheduler.enqueue(35, chain -> { });
            ActivityController<WelcomeDialogActivity> welcome = Robolectric.buildActivity(WelcomeDialogActivity.class,
                    new Intent(app, WelcomeDialogActivity.class).putExtra("pre_clip_string", "AB12")).setup();
            service.showUserGuide();
            assertNull(nextGuide());
            welcome.get().findViewById(R.id.ax3).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(welcome.get().isFinishing());
            guide = nextGuide();
            assertNotNull(guide);
            welcome.pause().stop().destroy();
            Robolectric.buildActivity(OuterTestGuideDialog.class, guide).setup().pause().stop().destroy();
        }
    }

    @Test
    public void guideShowsOncePerVersionAndCloseCancelAndConfirmEndIt() throws Exception {
        turnGuideOn();
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            for (int closer : new int[]{android.R.id.closeButton, android.R.id.button2}) {
                ActivityController<OuterTestGuideDialog> guide = showGuide(host);
                click(closer);
                assertTrue(guide.get().isFinishing());
                close(guide, host);
                // Shown for this version already: nothing is queued again.
                service.showUserGuide();
                assertNull(shadowOf(app).getNextStartedActivity());
            }

            // Confirm: logged out it opens the login screen and stays; logged in it opens the entrance.
            ActivityController<OuterTestGuideDialog> guide = showGuide(host);
            click(android.R.id.button1);
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertFalse(guide.get().isFinishing());
            AccountManager.INSTANCE.save(new UserInfo2(7, "Bo", null, "key", null));
            click(android.R.id.button1);
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertFalse(dialog.isShowing());
            assertTrue(guide.get().isFinishing());
            close(guide, host);
        }
    }
}
