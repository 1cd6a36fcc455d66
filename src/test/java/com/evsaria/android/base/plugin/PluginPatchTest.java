package com.evsaria.android.base.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.a.a;
import com.evsaria.android.base.plugin.PatchManager;
import com.evsaria.android.plugin.BusinessPluginManager;
import com.evsaria.android.plugin.BusinessPluginStateListener;
import com.evsaria.android.plugin.IPluginStateProxy;
import com.evsaria.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** C12/C13: plugin states registered at start reach the business listeners; a refused patch query is logged. */
@RunWith(RobolectricTestRunner.class)
public class PluginPatchTest {
    @Test
    public void pluginStatesReachListenersAndRefusedPatchIsLogged() throws Exception {
        StringBuilder seen = new StringBuilder();
        BusinessPluginStateListener listener = new BusinessPluginStateListener() {
            @Override
            public void onInstalled(IPluginStateProxy state) {
                seen.append("installed:").append(state.getPackageName()).append(';');
            }

            @Override
            public void onFail(IPluginStateProxy state) {
                seen.append("fail:").append(state.getErrorCode()).append(';');
            }
        };
        BusinessPluginManager.registerPluginStateListener(listener);
        try {
            Morpheus.onStateChanged(new a("com.evsaria.plugin.live", 3, 2, 0, null));
            Morpheus.onStateChanged(new a("com.evsaria.plugin.live", 2, 2, 7, null)); // download failed
            Morpheus.onStateChanged(new a("com.evsaria.plugin.live", 6, 2, 9, null)); // load failed
            assertEquals("installed:com.evsaria.plugin.live;fail:7;fail:9;", seen.toString());
        } finally {
            BusinessPluginManager.unregisterPluginStateListener(listener);
        }

        // C13: a refused patch query (with the app's version code) goes to the error log (one test: the plugin framework's
        // listeners, like the app's, are registered once per process).
        Backend.start();
        PatchManager.initPatchNetwork(RuntimeEnvironment.getApplication());
        boolean logged = false;
        for (long end = System.currentTimeMillis() + 10_000; !logged && System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Monitor")) {
                // The query names the manifest's version code.
                logged |= item.msg.startsWith("superb_patch_error_log") && item.msg.contains("404") && item.msg.contains("version_code=1\"");
            }
        }
        assertTrue(logged);
    }
}
