package com.evsaria.android.base.testing;

import com.evsaria.backend.Backend;
import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs inside the Robolectric sandbox before the manifest's Application is created: points the
 * app's hosts at the backend replacement, puts SoLoader in test mode for Fresco, and empties the
 * service registry, so each test starts from the services the app registers at start.
 */
public class SandboxSetupPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Backend.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        com.bytedance.ies.sm.ServiceManager.reset();
    }
}
