package com.evsaria.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.fission.VideoPlayReporter;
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
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The initialisers BaseApplication runs at start: gecko, slide-finish monitoring, live plugin, play reports. */
@RunWith(RobolectricTestRunner.class)
public class InitializersTest {

    @Test
    public void geckoChannelsLiveUnderTheAppsOfflineDir() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(GeckoHelper.INSTANCE.getChannelPath("ppx_interact_egg").endsWith("/Android/data/" + pkg + "/offline/ppx_interact_egg"));
    }

    @Test
    public void slidingAScreenAwayFinishesItAndIsMonitored() {
        try (ActivityController<GameCenterActivity> c = Robolectric.buildActivity(GameCenterActivity.class).setup()) {
            View slide = c.get().findViewById(android.R.id.content);
            View frame = ((android.view.ViewGroup) slide).getChildAt(0);
            float w = frame.getWidth();
            long t = SystemClock.uptimeMillis();
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.8f, 100, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w * 0.8f, 100, 0));
            assertTrue(c.get().isFinishing());
            assertTrue(ShadowLog.getLogsForTag("Monitor").stream().anyMatch(l -> l.msg.startsWith("slide_activity_finish status=1")));
        }
    }

    @Test
    public void liveServiceIsInitialisedOnceItsPluginIsInstalled() throws Exception {
        CountDownLatch init = new CountDownLatch(1);
        ServiceManager.registerService(ILiveService.class, (ILiveService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILiveService.class}, (p, m, a) -> {
                    if (m.getName().equals("init")) {
                        init.countDown();
                    }
                    return null;
                }));
        IPluginStateProxy live = (IPluginStateProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPluginStateProxy.class}, (p, m, a) -> m.getName().equals("getPackageName") ? "com.evsaria.android.m_live" : null);
        for (BusinessPluginStateListener listener : BusinessPluginManager.getPluginStateListeners()) {
            listener.onInstalled(live);
        }
        assertTrue("live service never initialised", init.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aFinishedPlayIsReportedToTheServer() throws Exception {
        int before = Backend.PLAY_REPORTS.size();
        VideoPlayReporter.INSTANCE.onPlayStart(42L, 15000L);
        VideoPlayReporter.INSTANCE.onPlayEnd(42L, 15000L);
        long deadline = System.currentTimeMillis() + 10_000;
        while (Backend.PLAY_REPORTS.size() == before && System.currentTimeMillis() < deadline) {
            synchronized (this) {
                wait(20);
            }
        }
        Map<String, String> report = Backend.PLAY_REPORTS.get(before);
        assertEquals("42", report.get("item_id"));
        assertEquals("15000", report.get("video_duration"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
