// Stand-in for the maker's swipe-back widget (com.ss.android.girls.widget.swipeback.BaseSwipeBackLayout):
// the same frame as BaseSwipeLayout under its second name.
package com.ss.android.girls.widget.swipeback;

import android.content.Context;

import com.ss.android.girls.widget.swipe.BaseSwipeLayout;

public class BaseSwipeBackLayout extends BaseSwipeLayout {
    public BaseSwipeBackLayout(Context context) {
        super(context);
    }
}
