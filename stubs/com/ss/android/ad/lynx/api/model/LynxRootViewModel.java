/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api.model;

import android.widget.FrameLayout;

import com.ss.android.ad.lynx.api.ILynxEventListener;

public class LynxRootViewModel {
    private final FrameLayout rootView;
    private final ILynxEventListener lynxEventListener;

    public LynxRootViewModel(FrameLayout rootView, ILynxEventListener lynxEventListener) {
        this.rootView = rootView;
        this.lynxEventListener = lynxEventListener;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public ILynxEventListener getLynxEventListener() {
        return lynxEventListener;
    }
}
