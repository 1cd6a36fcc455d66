/*
 * Checks the network layer wired at app start against the local Backend: the post checkers that
 * the bds_enable_api_check setting turns on, the routing of the 11002 status to IAccountService,
 * and NetworkToastListener's reaction to connectivity changes. Backend.POSTS records the posts
 * that reached the server, so the checker test compares its size against a count taken at the
 * start.
 */
package com.evsaria.android.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evsaria.android.m_coin.CoinTest.await;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.network.NetworkInitializer;
import com.evsaria.android.base.network.NetworkToastListener;
import com.evsaria.android.business_utils.network.ModelResult;
import com.evsaria.android.business_utils.network.NetworkSender;
import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.android.i_account.IAccountService;
import com.evsaria.android.utils.NetworkStatsRecorder;
import com.evsaria.backend.Backend;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The network set up at start: post checkers, response listener, offline toast. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSetupTest {
    /**
     * Pairs consecutive arguments as key and value, so form("text", "hi", "link_url", "") gives
     * {text=hi, link_url=}; an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void apiCheckSettingMakesThePostCheckersRefuseEmptyPosts() throws Exception {
        String base = Backend.start();
        int before = Backend.POSTS.size();
        // As started, without the setting: an empty post reaches the server.
        assertTrue(NetworkSender.doPost(null, base + "/bds/item/post/", form("text", "")).isSuccess());
        assertEquals(before + 1, Backend.POSTS.size());

        // The server turns the check on; a screen's pause stores the fetched settings, which the next start's network setup reads.
        Application app = RuntimeEnvironment.getApplication();
        synchronized (Backend.SETTINGS) {
            // The setting sits in Backend.SETTINGS under the bds_settings group; init and
            // tryUpdateServerSettings fetch it, and await blocks until SettingService reports it
            // true.
            Backend.SETTINGS.put("bds_settings", new org.json.JSONObject().put("bds_enable_api_check", true));
        }
        SettingService.getInstance().init(app, NetworkConstants.getHttpsBaseServiceHost(true), null);
        SettingService.getInstance().tryUpdateServerSettings(app, null);
        assertTrue(await(() -> SettingService.getInstance().getValue("bds_enable_api_check", false, "bds_settings")));
        Robolectric.buildActivity(Activity.class).setup().pause();
        NetworkInitializer.INSTANCE.initNetwork(app);

        // Both fields empty is refused before sending, with "all check params value is null", and
        // a comment post without its checked keys gets "all check params key is null"; neither
        // reaches the server, so POSTS stays at before + 1.
        ModelResult<Object> empty = NetworkSender.doPost(null, base + "/bds/item/post/", form("text", "", "video_id", ""));
        assertFalse(empty.isSuccess());
        assertEquals("all check params value is null", empty.getDescription());
        assertEquals("all check params key is null",
                NetworkSender.doPost(null, base + "/bds/comment/post/", form("group_id", "1")).getDescription());
        assertEquals(before + 1, Backend.POSTS.size());

        // One non-empty checked value is enough: text "hi" passes with link_url empty, lands at
        // index before + 1, and is counted by NetworkStatsRecorder under its path.
        assertTrue(NetworkSender.doPost(null, base + "/bds/reply/post/", form("text", "hi", "link_url", "")).isSuccess());
        assertEquals("hi", Backend.POSTS.get(before + 1).get("text"));
        assertTrue(NetworkStatsRecorder.get("/bds/reply/post/").getCount() >= 1);
    }

    @Test
    public void sessionExpiredCodeGoesToTheAccountService() throws Exception {
        List<Object[]> expired = Collections.synchronizedList(new ArrayList<>());
        // The proxy records only sessionExpire calls; methods returning boolean get false, because
        // null can't be unboxed, and all others get null.
        ServiceManager.registerService(IAccountService.class, (IAccountService) Proxy.newProxyInstance(
                IAccountService.class.getClassLoader(), new Class[]{IAccountService.class}, (p, m, args) -> {
                    if (m.getName().equals("sessionExpire")) {
                        expired.add(args);
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        String base = Backend.start();
        // postStatus is static Backend state, so finally resets it to 0 for later tests even if
        // the assertion fails.
        Backend.postStatus = 11002;
        try {
            ModelResult<Object> r = NetworkSender.doPost(null, base + "/bds/item/post/?x=1", form("text", "a"));
            assertEquals(11002, r.getStatusCode());
        } finally {
            Backend.postStatus = 0;
        }
        assertEquals(1, expired.size());
        // The query string is dropped: "/bds/item/post/?x=1" reaches sessionExpire as
        // "/bds/item/post/".
        assertEquals("/bds/item/post/", expired.get(0)[0]);
    }

    @Test
    public void losingTheNetworkShowsTheOfflineToastOnce() {
        // Going from WIFI to NONE, in the argument order shown, shows the toast; a later
        // NONE-to-NONE report shows none.
        NetworkToastListener.INSTANCE.onNetworkChanged(NetworkType.NONE, NetworkType.WIFI);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        NetworkToastListener.INSTANCE.onNetworkChanged(NetworkType.NONE, NetworkType.NONE);
        assertNull(ShadowToast.getLatestToast());
    }
}
