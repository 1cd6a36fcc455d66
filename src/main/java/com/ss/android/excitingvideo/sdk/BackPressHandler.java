/*
 * Says whether back navigation is allowed; ExcitingVideoFragment answers by asking its active
 * child page.
 */
package com.ss.android.excitingvideo.sdk;

public interface BackPressHandler {

    boolean canGoBack();
}
