package com.evsaria.superb.i_feedui.interfaces;

import org.json.JSONObject;

/** A feed part that takes the server settings and hears when the app goes to the background. */
public interface FeedUiRefreshable {
    void updateSettings(JSONObject setting);

    void onAppBackgroundSwitch();
}
