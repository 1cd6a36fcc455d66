package com.ss.android.excitingvideo;

import android.app.Activity;
import android.content.Context;

import com.ss.android.excitingvideo.model.AdModel2;

/**
 * canOpen only answers whether a URL can be opened and opens nothing. openAd is the only method
 * here that also receives an AdInteractionListener to report events back.
 */
public interface AdOpenDelegate {

    /**
     * 打开广告
     *
     * @param activity  宿主当前的activity
     * @param url       广告url
     */
    public void bind(Activity activity, long action, String url, AdInteractionListener listener, AdModel2 adModel2);

    /**
     * 打开广告着陆页
     *
     * @param activity 宿主当前的activity
     * @param url      着陆页url
     */
    public void unbind(Activity activity, String url, AdModel2 adModel2);

    /**
     * 打开Schema
     */
    public void download(Context context, String url, AdModel2 adModel2);

    /**
     * 检查是否能够打开
     *
     * @param activity 宿主当前的activity
     * @param url      广告url
     */
    public boolean isDownloadFinished(Activity activity, String url);

}
