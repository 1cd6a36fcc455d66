/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

import com.ss.android.ad.lynx.api.model.LynxRootViewModel;
import com.ss.android.ad.lynx.api.model.ViewCreateStatusCode;

import org.json.JSONObject;

public interface ILynxViewCreateStatusListener {
    void onUpdatePerfReady(JSONObject report);

    void onFirstLoadPerfReady(JSONObject report);

    void onSuccess(LynxRootViewModel rootViewModel);

    void onFirstScreen();

    void onRuntimeReady();

    void onFail(ViewCreateStatusCode code, String msg);

    void onReceivedError(int errCode, String msg);
}
