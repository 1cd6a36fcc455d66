/*
 * Listener for progress reported as message, position and duration, for coded errors, and for
 * completion.
 */
package com.ss.android.excitingvideo;

/**
 * 激励视频广告看完监听
 */
public interface AdStatusListener {

    void onProgress(int message, int position, int duration);

    void onError(int code, String message);

    void onComplete();
}
