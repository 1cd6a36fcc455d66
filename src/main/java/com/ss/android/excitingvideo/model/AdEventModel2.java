package com.ss.android.excitingvideo.model;

/**
 * Event settings a caller may attach to the request parameters; carried as is.
 */
public class AdEventModel2 {
}
