/*
 * Supplies a string identifier for the implementing object.
 */
package com.ss.android.excitingvideo.sdk;

public interface IdProvider {

    String getId();
}
