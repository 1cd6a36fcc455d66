package com.ss.android.excitingvideo.model;

/**
 * Resolutions the host may ask the player for.
 */
public enum VideoResolution {
    Standard, High, H_High, SuperHigh, ExtremelyHigh
}
