package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdItem;

/**
 * 广告数据回调
 */
public interface AdDataCallback {
    /**
     * 回调给宿主广告数据
     *
     * @param adItem 广告数据
     */
    void onAdDataLoaded(AdItem adItem);
}
