package com.ss.android.excitingvideo;

import android.content.Context;

import com.ss.android.excitingvideo.model.AdModel2;

/**
 * 广告下载辅助接口
 */
public interface AdLaunchHandler {

    /**
     * 开始下载
     *
     * @param downloadUrl    下载Url
     * @param appName        应用名称
     * @param pkgName        应用包名
     * @param source         下载来源标识
     */
    void openWebUrl(Context context, String downloadUrl, String appName, String pkgName, String source,
            AdModel2 adModel2);

}
