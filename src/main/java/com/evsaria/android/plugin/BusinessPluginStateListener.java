/*
 * Each handler has an empty body, so a subclass that leaves one alone ignores that state. Each
 * handler receives the IPluginStateProxy carrying the plugin's package, byte progress and error
 * details.
 */
package com.evsaria.android.plugin;

/** Told of business plugin state changes; override the states of interest. */
public abstract class BusinessPluginStateListener {
    public void onUnknownState(IPluginStateProxy state) {
    }

    public void onPending(IPluginStateProxy state) {
    }

    public void onUserConfirmRequired(IPluginStateProxy state) {
    }

    public void onDownloading(IPluginStateProxy state) {
    }

    public void onDownloaded(IPluginStateProxy state) {
    }

    public void onInstalling(IPluginStateProxy state) {
    }

    public void onInstalled(IPluginStateProxy state) {
    }

    public void onFail(IPluginStateProxy state) {
    }

    public void onCanceling(IPluginStateProxy state) {
    }

    public void onCanceled(IPluginStateProxy state) {
    }
}
