package com.evsaria.android.m_coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.bridge.CoinBridgeImpl;
import com.evsaria.android.i_coin.ICoinService;
import com.evsaria.android.mi.usercenter.IUserCenterService;
import com.evsaria.android.mi.usercenter.IUserDataChangedListener;
import com.evsaria.android.m_coin.floating.task.FloatTaskManager;
import com.evsaria.android.m_coin.floating.task.FloatTaskStatus;
import com.evsaria.android.m_coin.floating.timer.CoinVideoTimerManager;
import com.evsaria.android.m_coin.util.CoinTimeManager;
import com.evsaria.android.slite.R;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The coin module, reached through the service the app registers at start. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoinTest {

    static ICoinService coin() {
        return ServiceManager.getService(ICoinService.class);
    }

    /** Idles the main looper until the condition holds or 10 s pass. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    static void putSettings(String key, JSONObject value) throws Exception {
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put(key, value);
        }
    }

    @Test
    public void a_startRegistersTheCoinServiceAndSettingsDecideTheCoinTab() throws Exception {
        assertSame(CoinService.INSTANCE, coin());
        assertSame(CoinBridgeImpl.INSTANCE, CoinService.INSTANCE.getCoinDepend());
        // Without a server value the tab falls back to the code's default.
        assertTrue(coin().getCoinJumpSchema().startsWith("bds1411://webview?url="));
        putSettings("coins_settings", new JSONObject().put("tab_schema", "bds1411://coin_tab"));
        coin().fetchSettings();
        assertEquals("bds1411://coin_tab", coin().getCoinJumpSchema());
        String first = coin().generatePageId("feed");
        String next = coin().generatePageId("detail");
        int n = Integer.parseInt(first.substring("feed_".length()));
        assertEquals("detail_" + (n + 1), next);
    }

    @Test
    public void b_chestPollReportsAReadyChestThenStopsWhenNoneAreLeft() throws Exception {
        AtomicReference<Boolean> last = new AtomicReference<>();
        Backend.chestReadyAt = 0;
        coin().registerChestStatusListener(ready -> {
            last.set(ready);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(await(() -> Boolean.TRUE.equals(last.get())));
        Backend.chestReadyAt = -1;
        // A ready chest is polled again 20 minutes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertTrue(await(() -> Boolean.FALSE.equals(last.get())));
    }

    @Test
    public void c_serverTimeCalibratesTheClockAndRejectsImpossibleTimes() {
        long server = 1_800_000_000_000L;
        coin().onNetworkResponse(SystemClock.elapsedRealtime() - 100, 1_600_000_000_000L, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CoinTimeManager.INSTANCE.getCurrentTimeMillis(false));
        coin().onNetworkResponse(SystemClock.elapsedRealtime() - 100, server, 200);
        shadowOf(Looper.getMainLooper()).idle();
        long now = CoinTimeManager.INSTANCE.getCurrentTimeMillis(false);
        assertTrue(Math.abs(now - server) < 1000);
        assertTrue(CoinTimeManager.INSTANCE.isToday(server));
        assertFalse(CoinTimeManager.INSTANCE.isToday(server - 86_400_000L));
        long left = CoinTimeManager.INSTANCE.getMillisUntilTomorrow();
        assertTrue(left > 0 && left <= 86_400_000L);
    }

    @Test
    public void d_floatViewShowsOnADetailPageAndCloseTellsTheBottomBar() throws Exception {
        AtomicReference<Boolean> closed = new AtomicReference<>(false);
        coin().registerFloatViewCloseListener(() -> {
            closed.set(true);
            return kotlin.Unit.INSTANCE;
        });
        try (ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup()) {
            View view = coin().createFloatView(page.get(), coin().generatePageId("detail_pager"), "item_1");
            assertNotNull(view);
            page.get().setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, view.getVisibility());
            // Logged out: the not-ready state.
            assertEquals(View.VISIBLE, view.findViewById(R.id.bgf).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.bgg).getVisibility());
            view.findViewById(R.id.ahm).performClick();
            assertTrue(await(closed::get));
            assertEquals(View.GONE, view.getVisibility());
        }
    }
}
