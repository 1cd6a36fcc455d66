/*
 * Adapts the interaction callbacks to download-state methods: each interaction event is forwarded
 * to exactly one abstract state method, play start to onIdle, play end to onReset, show to
 * onDownloading, click to onPaused, skip to onFinished, close to onFailed and complete to
 * onInstalled, with the event model passed through unchanged. Subclasses implement only the seven
 * state methods.
 */
package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdEventModel;

/**
 * Download states of an ad's app, on top of the host downloader's status callbacks.
 */
public abstract class DownloadListener implements AdInteractionListener {
    public abstract void onIdle();

    public abstract void onReset();

    public abstract void onDownloading(AdEventModel info);

    public abstract void onPaused(AdEventModel info);

    public abstract void onFinished(AdEventModel info);

    public abstract void onFailed(AdEventModel info);

    public abstract void onInstalled(AdEventModel info);

    @Override
    public void onPlayStart() {
        onIdle();
    }

    @Override
    public void onPlayEnd() {
        onReset();
    }

    @Override
    public void onAdShow(AdEventModel model) {
        onDownloading(model);
    }

    @Override
    public void onAdClick(AdEventModel model) {
        onPaused(model);
    }

    @Override
    public void onAdSkip(AdEventModel model) {
        onFinished(model);
    }

    @Override
    public void onAdClose(AdEventModel model) {
        onFailed(model);
    }

    @Override
    public void onAdComplete(AdEventModel model) {
        onInstalled(model);
    }
}
