package com.ss.ttpreloader.model;

import java.util.Map;

/** Stand-in for the video preloader's data source: the address to fetch a video's play info. */
public interface TTAVPreloaderDataSource {
    String apiForFetcher(String videoId);

    String apiForFetcher(String videoId, Map params);
}
