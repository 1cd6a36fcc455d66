/*
 * Supplies the share controller's resource config with fixed ids from this app's R class: two text
 * strings, the app icon and two drawables.
 */
package com.evsaria.android.base.share;

import com.evsaria.android.i_sharecontroller.config.ShareResourceProvider;
import com.evsaria.android.slite.R;

public class ShareIconProvider implements ShareResourceProvider {
    @Override
    public int getPrimaryTextRes() {
        return R.string.apd;
    }

    @Override
    public int getSecondaryTextRes() {
        return R.string.apc;
    }

    @Override
    public int getAppIconRes() {
        return R.drawable.icon;
    }

    @Override
    public int getPrimaryDrawableRes() {
        return R.drawable.ahd;
    }

    @Override
    public int getSecondaryDrawableRes() {
        return R.drawable.agy;
    }
}
