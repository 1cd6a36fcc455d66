package com.evsaria.android.base.plugin;

import com.bytedance.morpheus.a.a;

/**
 * A plugin state callback: PatchManager calls one method per Morpheus status; the failure statuses
 * (download, install, load) all arrive at onFail.
 */
public interface MorpheusStateCallback {
    default void onUnknownState(a state) {
    }

    default void onPending(a state) {
    }

    default void onUserConfirmRequired(a state) {
    }

    default void onDownloading(a state) {
    }

    default void onDownloaded(a state) {
    }

    default void onInstalling(a state) {
    }

    default void onInstalled(a state) {
    }

    default void onFail(a state) {
    }

    default void onCanceling(a state) {
    }

    default void onCanceled(a state) {
    }

    default void onDownloadFailed(a state) {
        onFail(state);
    }

    default void onInstallFailed(a state) {
        onFail(state);
    }

    default void onLoaded(a state) {
    }

    default void onLoadFailed(a state) {
        onFail(state);
    }

    default void onUninstalled(a state) {
    }

    default void onOffline(a state) {
    }
}
