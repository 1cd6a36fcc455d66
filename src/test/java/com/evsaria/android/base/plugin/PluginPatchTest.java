package com.evsaria.android.base.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.a.a;
import com.evsaria.android.plugin.BusinessPluginManager;
import com.evsaria.android.plugin.BusinessPluginStateListener;
import com.evsaria.android.plugin.IPluginStateProxy;
import com.evsaria.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plugin states registered at start reach the business listeners; the start's patch query is answered. */
@RunWith(RobolectricTestRunner.class)
public class PluginPatchTest {
    @Test
    public void pluginStatesReachListenersAndTheStartsPatchQueryIsAnswered() throws Exception {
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

        // The patch query of the app's start asks for the manifest's version code and is answered: nothing is logged
        // as an error (one test: the plugin framework's listeners, like the app's, are registered once per process).
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("saveu-patch")) {
                thread.join();
            }
        }
        assertTrue(Backend.PATCH_QUERIES.contains("1"));
        assertTrue(ShadowLog.getLogsForTag("Monitor").stream().noneMatch(item -> item.msg.startsWith("superb_patch_error_log")));
    }
}
