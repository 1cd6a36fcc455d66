/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api.model;

import androidx.fragment.app.FragmentManager;

public class AdJs2NativeParams {
    private final AdJs2NativeModel js2NativeModel;
    private final FragmentManager fragmentManager;

    public AdJs2NativeParams(AdJs2NativeModel js2NativeModel, FragmentManager fragmentManager) {
        this.js2NativeModel = js2NativeModel;
        this.fragmentManager = fragmentManager;
    }

    public AdJs2NativeModel getJs2NativeModel() {
        return js2NativeModel;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
