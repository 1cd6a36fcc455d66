/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api.model;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public class AdJs2NativeParams {
    private final AdJs2NativeModel js2NativeModel;
    private final FragmentManager fragmentManager;
    private View lynxView;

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

    /** The Lynx view the page runs in; set by the Lynx runtime once it is created. */
    public View getLynxView() {
        return lynxView;
    }

    public void setLynxView(View lynxView) {
        this.lynxView = lynxView;
    }
}
