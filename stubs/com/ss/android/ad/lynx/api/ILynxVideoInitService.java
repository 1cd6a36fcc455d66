/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface ILynxVideoInitService {
    void setContainerLayout(ViewGroup layout);

    ViewGroup getFloatLayout();

    View getCoverOrVideoLayout();

    ILynxVideoController initController(JSONObject data, ILynxVideoStatusListener listener);

    ILynxVideoController getVideoController();

    void setPosition(int position);
}
