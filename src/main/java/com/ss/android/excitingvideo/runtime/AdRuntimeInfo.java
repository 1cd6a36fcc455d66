package com.ss.android.excitingvideo.runtime;

/**
 * Host runtime information; set through the manager.
 */
public interface AdRuntimeInfo {
}
