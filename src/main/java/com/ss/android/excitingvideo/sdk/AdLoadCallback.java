/*
 * Receives either the list of loaded ad models or an error code with its message.
 */
package com.ss.android.excitingvideo.sdk;

import java.util.List;

import com.ss.android.excitingvideo.model.AdModel2;

public interface AdLoadCallback {

    void onLoaded(List<AdModel2> adModel);

    void onError(int errCode, String errMsg);
}
