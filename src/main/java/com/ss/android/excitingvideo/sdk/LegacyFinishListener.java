/*
 * Deprecated single-method callback signalling that an ad has finished.
 */
package com.ss.android.excitingvideo.sdk;

@Deprecated
public interface LegacyFinishListener {

    void onFinished();
}
