/*
 * Notified when an ad page closes; ExcitingVideoFragment passes the signal on to its own callback.
 */
package com.ss.android.excitingvideo.sdk;

public interface CloseListener {

    void onClose();
}
