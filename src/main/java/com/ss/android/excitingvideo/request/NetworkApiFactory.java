/*
 * Creates an INetworkApi for a given RequestConfig.
 */
package com.ss.android.excitingvideo.request;

import com.bytedance.ttnet.INetworkApi;

public interface NetworkApiFactory {
    INetworkApi createNetworkApi(RequestConfig config);
}
