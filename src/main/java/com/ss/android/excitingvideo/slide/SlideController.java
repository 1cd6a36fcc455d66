package com.ss.android.excitingvideo.slide;

import org.json.JSONObject;

/**
 * Host controller of the slide-up popup of a page; carried by the ad bundle.
 */
public interface SlideController {
    void open(String url, JSONObject params);

    void close(String url, JSONObject params);

    void dismiss();
}
