/*
 * Notified when an ad view is shown and when it is dismissed.
 */
package com.ss.android.excitingvideo;

public interface VideoStateListener {

    void onShow();

    void onDismiss();
}
