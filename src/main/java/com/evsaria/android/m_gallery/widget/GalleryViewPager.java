/*
 * Gallery pager that only forwards its two constructors to SSViewPager, adding no behavior of its
 * own.
 */
package com.evsaria.android.m_gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.ies.uikit.viewpager.SSViewPager;

public class GalleryViewPager extends SSViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
