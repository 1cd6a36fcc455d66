package com.ss.android.excitingvideo;

/**
 * Old-style page controller the host may keep; released when the page goes.
 */
public interface AdLegacyListener {
    void release();

    String getTitle();
}
