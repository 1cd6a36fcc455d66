package com.evsaria.android.m_coin;

import com.evsaria.backend.Backend;
import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs inside the Robolectric sandbox before the manifest's Application is created: starts the
 * backend replacement, so the hosts the app builds once at start (the coin hosts) point at it,
 * and puts SoLoader in test mode for Fresco.
 */
public class CoinBackendPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Backend.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
    }
}
