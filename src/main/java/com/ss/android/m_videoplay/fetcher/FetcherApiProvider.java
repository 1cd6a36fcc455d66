package com.ss.android.m_videoplay.fetcher;

import android.net.Uri;

import java.util.Map;

/**
 * Builds the address the preloader fetches a video's play info from. The host comes from the
 * system property {@code video.fetch.host}.
 */
public class FetcherApiProvider {
    public String getApi(String videoId, Map params) {
        Uri.Builder builder = Uri.parse("https://" + System.getProperty("video.fetch.host", "i.snssdk.com")
                + "/video/play/1/").buildUpon().appendQueryParameter("video_id", videoId);
        if (params != null) {
            for (Object key : params.keySet()) {
                builder.appendQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        return builder.build().toString();
    }
}
