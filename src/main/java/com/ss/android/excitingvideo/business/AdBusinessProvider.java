package com.ss.android.excitingvideo.business;

/**
 * Host provider of business data for ads; set through the manager.
 */
public interface AdBusinessProvider {
}
