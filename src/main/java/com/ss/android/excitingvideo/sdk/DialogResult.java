package com.ss.android.excitingvideo.sdk;

/**
 * Marker type passed back with dialog actions; it declares no members.
 */
public interface DialogResult {

}
