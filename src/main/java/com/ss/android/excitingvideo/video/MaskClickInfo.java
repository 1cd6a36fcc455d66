package com.ss.android.excitingvideo.video;

/**
 * Where the user tapped on the host's mask; handed to the mask listener.
 */
public class MaskClickInfo {
}
