/*
 * Receives the new value of the mute flag as a single boolean.
 */
package com.ss.android.excitingvideo;

public interface ToggleCallback {

    /**
     * 静音状态变更回调
     */
    void onChanged(boolean mute);

}
