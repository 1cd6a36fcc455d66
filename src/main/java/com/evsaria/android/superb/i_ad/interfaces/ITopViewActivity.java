package com.evsaria.android.superb.i_ad.interfaces;

/** A screen that can show a splash ad's video as its top view. */
public interface ITopViewActivity {
    TopViewController getTopViewController();

    interface TopViewController {
        boolean isTopViewShowing();

        boolean canShowTopView();
    }
}
