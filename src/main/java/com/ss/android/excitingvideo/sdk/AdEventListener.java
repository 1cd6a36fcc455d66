/*
 * Empty marker type that reward event callbacks receive as their listener argument.
 */
package com.ss.android.excitingvideo.sdk;

public interface AdEventListener {

}
