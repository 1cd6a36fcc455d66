/*
 * Exercises splash ads from the app's start onward. It covers the SDK config built at start, the
 * gate that asks for a splash when an Activity comes to the front, and the splash fragment in a
 * host. It also covers SplashAdManager, a cold start through SplashActivity, and a hot start after
 * time in the back. HostActivity stands in for a screen that takes the splash fragment and records
 * how it was dismissed. Splash state is held statically across tests, so every ad goes in through
 * putAd and tracked controllers are closed after each test. clear then calls putAd(null) and sets
 * a false showing flag.
 */
package com.evsaria.android.superb.m_ad.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.v4.app.FragmentActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.base.SplashAdManager;
import com.evsaria.android.base.app.AppStartupTest;
import com.evsaria.android.slite.SplashActivity;
import com.evsaria.android.utils.splash.SplashStatusHelper;
import com.evsaria.android.slite.R;
import com.evsaria.android.superb.i_ad.IAdService;
import com.evsaria.android.superb.i_ad.interfaces.AdActivityMarker;
import com.evsaria.android.superb.i_ad.interfaces.ISplashIgnoredActivity;
import com.evsaria.android.superb.m_ad.initializer.SplashAdInitializer;
import com.evsaria.android.superb.m_ad.interfaces.IActivityStateListener;
import com.evsaria.android.superb.m_ad.util.AdAppStateHelper;
import com.evsaria.android.superb.m_ad.view.AdBrowserActivity;
import com.evsaria.android.superb.m_ad.view.SplashAdActivity;
import com.ss.android.ad.splash.SplashAdFactory;
import com.ss.android.ad.splash.core.BDASplashView;
import com.ss.android.ad.splash.q;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Splash ads from the app's start: the SDK set up, the hot-start gate and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * dismissed stays null until dismissSplash runs, so a test can tell no call apart from a call
     * with false or true.
     */
    public static class HostActivity extends FragmentActivity implements AdActivityMarker {
        Boolean dismissed;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container takes the content id plus one, so it differs from
            // android.R.id.content. Every test that places the fragment uses this same expression.
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        @Override
        public void dismissSplash(boolean isLoadFinish) {
            dismissed = isLoadFinish;
        }
    }

    /**
     * Has no body: only its interface matters, to the gate in the first test.
     */
    public static class IgnoredActivity extends Activity implements ISplashIgnoredActivity {
    }

    /**
     * Every test ad goes through this one call, and clear calls it with null.
     */
    private static void putAd(q ad) {
        SplashAdFactory.a(RuntimeEnvironment.getApplication()).a(ad);
    }

    /**
     * Holds the controllers that tests build, so clear can close them however a test ends.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    private <T extends org.robolectric.android.controller.ActivityController<?>> T track(T controller) {
        started.add(controller);
        return controller;
    }

    /**
     * Runs after each test, even a failed one. Closing destroys the tracked Activities, then
     * putAd(null) and setSplashShowing(false) run so the next test does not inherit this one's ad
     * or flag.
     */
    @After
    public void clear() {
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            controller.close();
        }
        putAd(null);
        SplashAdInitializer.INSTANCE.setSplashShowing(false);
    }

    @Test
    public void sdkSetUpAtStartAndHotStartGateAsksForAnAdOnlyForScreensThatAllowIt() {
        assertEquals("1411", SplashAdFactory.getConfig().appInfo.b());
        IAdService adService = ServiceManager.getService(IAdService.class);
        assertFalse(adService.hasSplashAdNow());

        putAd(new q(5, "le", null, "http://127.0.0.1/ad", "t"));
        // These Activities are built without setup, so no lifecycle callback reaches the gate; the
        // test calls each registered listener's onActivityEnter itself.
        Activity ignored = Robolectric.buildActivity(IgnoredActivity.class).get();
        for (IActivityStateListener listener : AdAppStateHelper.getActivityStateListeners()) {
            listener.onActivityEnter(ignored);
        }
        // An Activity marked ISplashIgnoredActivity gets no splash, even with an ad put in.
        assertFalse(SplashAdInitializer.INSTANCE.isSplashShowing());

        Activity plain = Robolectric.buildActivity(Activity.class).get();
        for (IActivityStateListener listener : AdAppStateHelper.getActivityStateListeners()) {
            listener.onActivityEnter(plain);
        }
        // An unmarked Activity entering through the same listeners sets the showing flag.
        assertTrue(SplashAdInitializer.INSTANCE.isSplashShowing());
    }

    @Test
    public void splashFragmentShowsTheAdOpensItOnClickAndDismissesTheHost() {
        putAd(new q(5, "le", null, "http://127.0.0.1/ad", "t"));
        HostActivity host = track(Robolectric.buildActivity(HostActivity.class).setup()).get();
        // commitNow adds the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content + 1, ServiceManager.getService(IAdService.class).getAdSplashFragment())
                .commitNow();
        ViewGroup container = host.findViewById(R.id.hd);
        assertNotNull(container);
        assertTrue(container.getChildAt(0) instanceof BDASplashView);
        assertTrue(SplashAdInitializer.INSTANCE.isSplashShowing());

        // A click on the splash view opens AdBrowserActivity with the ad's URL. It does not
        // dismiss the host: dismissed is still null until the main looper has run 5 s.
        container.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad", opened.getStringExtra(AdBrowserActivity.EXTRA_URL));
        assertEquals(null, host.dismissed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Boolean.TRUE, host.dismissed);
    }

    @Test
    public void splashAdManagerPutsTheSplashFragmentOverTheHostOnlyWithAnAd() {
        HostActivity noAd = track(Robolectric.buildActivity(HostActivity.class).setup()).get();
        // Without an ad, showSplash dismisses the host at once, with false.
        new SplashAdManager().showSplash(noAd, android.R.id.content + 1);
        assertEquals(Boolean.FALSE, noAd.dismissed);

        // one splash check per time in front: the app goes to the back before the next start
        for (IActivityStateListener listener : AdAppStateHelper.getActivityStateListeners()) {
            listener.onActivityExit(noAd);
        }
        // After the exit, a new host with an ad gets the splash; the looper is idled before the
        // checks.
        putAd(new q(6, "le", null, "http://127.0.0.1/ad", "t"));
        HostActivity host = track(Robolectric.buildActivity(HostActivity.class).setup()).get();
        SplashAdManager manager = new SplashAdManager();
        manager.showSplash(host, android.R.id.content + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.getSplashAdActive());
        assertTrue(SplashStatusHelper.isSplashAdShowing());
        assertTrue(((ViewGroup) host.findViewById(R.id.hd)).getChildAt(0) instanceof BDASplashView);
        // After 3 s the host is dismissed with true, and SplashStatusHelper's flag is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Boolean.TRUE, host.dismissed);
        assertFalse(SplashStatusHelper.isSplashAdShowing());
    }

    @Test
    public void splashFragmentWithoutAnAdDismissesAtOnce() {
        HostActivity host = track(Robolectric.buildActivity(HostActivity.class).setup()).get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content + 1, ServiceManager.getService(IAdService.class).getAdSplashFragment())
                .commitNow();
        // The fragment with no ad dismisses with true, whereas SplashAdManager without an ad, in
        // the test above, dismisses with false.
        assertEquals(Boolean.TRUE, host.dismissed);
    }

    /**
     * Shared by the two start tests below, which only pass it to buildActivity.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void coldStartFromTheLauncherShowsTheSplashOnlyOnTheMainScreen() {
        putAd(new q(7, "le", null, "http://127.0.0.1/ad", "t"));
        // SplashActivity does not set the showing flag itself. It starts exactly one Activity, as
        // the second read returning null shows.
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup()).get();
        assertFalse(SplashAdInitializer.INSTANCE.isSplashShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash view appears on MainActivity built from the intent SplashActivity started.
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, next).setup()).get();
        assertTrue(((ViewGroup) main.findViewById(R.id.hd)).getChildAt(0) instanceof BDASplashView);
    }

    @Test
    public void backOnTheMainScreenTheSplashShowsTheAdTheSdkGotFromTheBackend() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup();
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup());
        // The splash controller is closed right here instead of being tracked, since it is not
        // needed once MainActivity is built.
        splash.close();
        // the app goes to the back: the splash SDK asks for its splash list and gets the ad's image,
        // to show after the list's 30 s in the back
        main.pause().stop();
        // The looper is advanced 30 s; AppStartupTest.await then polls the condition it is given
        // until it holds or gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(AppStartupTest.await(() -> SplashAdFactory.a(RuntimeEnvironment.getApplication()).e()));
        // back on the main screen the hot-start splash comes up
        main.start();
        // Coming back to the front sets the showing flag. The splash screen is then built
        // directly, not read from a started intent.
        assertTrue(SplashAdInitializer.INSTANCE.isSplashShowing());
        SplashAdActivity screen = track(Robolectric.buildActivity(SplashAdActivity.class).setup()).get();
        ViewGroup ad = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.hd)).getChildAt(0);
        // The ad's image has been loaded into the first child of the splash view.
        assertNotNull(((ImageView) ad.getChildAt(0)).getDrawable());
        ad.performClick();
        // The click opens AdBrowserActivity with a URL ending in the path the test expects.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra(AdBrowserActivity.EXTRA_URL).endsWith("/landing/7001"));
    }
}
