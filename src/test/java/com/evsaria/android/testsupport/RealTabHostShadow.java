package com.evsaria.android.testsupport;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's legacy TabHost shadow (which keeps its own tab list and puts tab views on
 * the TabHost itself) with none, so the framework's TabHost code runs as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for TabHost.TabSpec, whose legacy shadow keeps the indicator to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
