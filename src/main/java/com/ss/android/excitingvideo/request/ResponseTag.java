/*
 * Marker interface with no methods; it only tags the types that implement it.
 */
package com.ss.android.excitingvideo.request;

public interface ResponseTag {
}
