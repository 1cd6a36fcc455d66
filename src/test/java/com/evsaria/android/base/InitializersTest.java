/*
 * Checks work done when the app starts: the offline directory for gecko channels, the slide
 * gesture that finishes a screen and its monitor log, and the live service being initialised once
 * its plugin reports installed. It also checks video play reports, which are gated by a check-in
 * flag. Where work leaves the main thread, each test polls with short waits while idling the main
 * looper. playAndLeave opens CommentVideoActivity and taps play. It then lets the given time pass
 * on the main looper, closes the screen, and waits for Backend.PLAY_REPORTS to grow, returning the
 * first new report.
 */
package com.evsaria.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.utils.AppCheckHelper;
import com.evsaria.superb.video.view.CommentVideoActivity;
import com.evsaria.android.base.game.GameCenterActivity;
import com.evsaria.android.m_live.ILiveService;
import com.evsaria.android.plugin.BusinessPluginManager;
import com.evsaria.android.plugin.BusinessPluginStateListener;
import com.evsaria.android.plugin.IPluginStateProxy;
import com.evsaria.android.social.base.gecko.GeckoHelper;
import com.evsaria.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The initialisers BaseApplication runs at start: gecko, slide-finish monitoring, live plugin, play reports. */
@RunWith(RobolectricTestRunner.class)
public class InitializersTest {

    @Test
    public void geckoChannelsLiveUnderTheAppsOfflineDir() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The channel's path must end in the app's external data directory, then offline, then the
        // channel name, as in .../Android/data/<pkg>/offline/ppx_interact_egg.
        assertTrue(GeckoHelper.INSTANCE.getChannelPath("ppx_interact_egg").endsWith("/Android/data/" + pkg + "/offline/ppx_interact_egg"));
    }

    @Test
    public void slidingAScreenAwayFinishesItAndIsMonitored() {
        try (ActivityController<GameCenterActivity> c = Robolectric.buildActivity(GameCenterActivity.class).setup()) {
            View slide = c.get().findViewById(android.R.id.content);
            // The first child of the content view is the frame the touches go to, and the slide's
            // length is taken from that frame's width.
            View frame = ((android.view.ViewGroup) slide).getChildAt(0);
            float w = frame.getWidth();
            long t = SystemClock.uptimeMillis();
            // Down at x 5, a move to 80% of the width, and up there, 10 ms apart, all at y 100.
            // With a width of 1000 that is a slide from 5 to 800.
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.8f, 100, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w * 0.8f, 100, 0));
            assertTrue(c.get().isFinishing());
            // A Monitor log line must start with slide_activity_finish status=1 and name the
            // screen's class in quotes.
            assertTrue(ShadowLog.getLogsForTag("Monitor").stream().anyMatch(l -> l.msg.startsWith("slide_activity_finish status=1")
                    && l.msg.contains("\"" + GameCenterActivity.class.getName() + "\"")));
        }
    }

    @Test
    public void liveServiceIsInitialisedOnceItsPluginIsInstalled() throws Exception {
        CountDownLatch init = new CountDownLatch(1);
        // A proxy stands in for the live service. Every call returns null, and only a call to init
        // opens the latch.
        ServiceManager.registerService(ILiveService.class, (ILiveService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILiveService.class}, (p, m, a) -> {
                    if (m.getName().equals("init")) {
                        init.countDown();
                    }
                    return null;
                }));
        // The plugin proxy answers getPackageName with the live module's package and returns null
        // for everything else.
        IPluginStateProxy live = (IPluginStateProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPluginStateProxy.class}, (p, m, a) -> m.getName().equals("getPackageName") ? "com.evsaria.android.m_live" : null);
        // Every registered listener hears the install, and one of them must call init on the
        // service registered above.
        for (BusinessPluginStateListener listener : BusinessPluginManager.getPluginStateListeners()) {
            listener.onInstalled(live);
        }
        // The latch is awaited for up to 10 seconds in case init runs on another thread.
        assertTrue("live service never initialised", init.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aVideoPlayedToTheEndOrLeftIsReportedOnceTheCheckInEnablesIt() throws Exception {
        // The backend's check-in answers will carry enable_fisson_video_report as true.
        synchronized (Backend.CHECK_IN) {
            Backend.CHECK_IN.put("enable_fisson_video_report", true);
        }
        // The start's own check-in (scene 0) is told only once the main looper runs, so this
        // listener hears it: wait for it and for a last answer that carries the flag.
        AtomicBoolean startAnswered = new AtomicBoolean();
        AtomicBoolean enabled = new AtomicBoolean();
        AppCheckHelper.registerGlobalCheckInListener((scene, result) -> {
            // Once a scene 0 answer arrives, compareAndSet from false turns startAnswered true and
            // it stays true. Answers for other scenes leave it unchanged.
            startAnswered.compareAndSet(false, scene == 0);
            // enabled follows only the latest answer, so it drops back to false if a later answer
            // lacks the flag.
            enabled.set(result != null && result.getData() != null && result.getData().optBoolean("enable_fisson_video_report"));
        });
        // The loop runs at most 1000 rounds with a 20 ms wait each, so at least 20 s. Every 25th
        // round, starting with the first, sends a scene 1 check-in to get a fresh answer.
        for (int i = 0; !(startAnswered.get() && enabled.get()) && i < 1000; i++) {
            if (i % 25 == 0) {
                AppCheckHelper.checkIn(1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                wait(20);
            }
        }
        assertTrue("the check-in never enabled the play reports", startAnswered.get() && enabled.get());
        VideoModel video = new VideoModel();
        video.setUri("v42");
        // A duration of 10.0 must show up in the report as a video_duration of 10000.
        video.setDuration(10.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentVideoActivity.class)
                .putExtra("bundle_item_id", 42L).putExtra("bundle_video", video);
        // Playing for 11 s, past the 10 s end, must report at least 10000 played.
        Map<String, String> report = playAndLeave(intent, Duration.ofSeconds(11));
        assertEquals("42", report.get("item_id"));
        assertEquals("10000", report.get("video_duration"));
        assertTrue(report.get("play_duration"), Long.parseLong(report.get("play_duration")) >= 10000);
        // a video left before its end is reported as it is let go, with the time it played
        assertEquals(2500, Long.parseLong(playAndLeave(intent, Duration.ofMillis(2500)).get("play_duration")), 300);
    }

    /** Opens the comment video screen, plays for the given time, leaves it and waits for the next play report. */
    private Map<String, String> playAndLeave(Intent intent, Duration played) throws InterruptedException {
        // Reports already in the list are skipped, so the new one sits at index before.
        int before = Backend.PLAY_REPORTS.size();
        try (ActivityController<CommentVideoActivity> c = Robolectric.buildActivity(CommentVideoActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // past the screen's resume check
            c.get().findViewById(com.evsaria.superb.video.R.id.video_content_play).performClick();
            // The played time passes on the main looper's clock, not the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(played);
        }
        // Closing the screen at the end of the try is the leave. The report may come from another
        // thread, so the list is polled every 20 ms for up to 30 s.
        long deadline = System.currentTimeMillis() + 30_000;
        while (Backend.PLAY_REPORTS.size() == before && System.currentTimeMillis() < deadline) {
            synchronized (this) {
                wait(20);
            }
        }
        assertTrue("no play report", Backend.PLAY_REPORTS.size() > before);
        return Backend.PLAY_REPORTS.get(before);
    }
}
