package com.ss.android.excitingvideo.video;

/**
 * Called when the host's customised mask goes away.
 */
public interface MaskDismissCallback {
    void dismiss();
}
