/*
 * Adds a callback for an extra AdBundle result to the status listener.
 */
package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdBundle;

/**
 * 激励视频广告看完监听
 */
public interface ExtendedAdStatusListener extends AdStatusListener {

    void onExtraResult(AdBundle adBundle);
}
