package com.ss.android.excitingvideo;

/**
 * Host executor for background ad tasks; set through the manager.
 */
public interface AdTaskExecutor {
}
