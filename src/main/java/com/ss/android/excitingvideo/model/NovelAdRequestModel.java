package com.ss.android.excitingvideo.model;

/**
 * Novel-reader request settings a caller may attach to the request parameters; carried as is.
 */
public class NovelAdRequestModel {
}
