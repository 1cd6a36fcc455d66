package com.evsaria.android.uikit.base.swipe;

import android.content.Context;
import android.view.MotionEvent;

import com.ss.android.girls.widget.swipeback.BaseSwipeBackLayout;

/** The app's swipe-back frame; with full-screen drag off only a drag from the left edge counts. */
public class SwipeBackLayout extends BaseSwipeBackLayout {
    private boolean fullScreenDrag;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableFullScreenDrag(boolean enable) {
        fullScreenDrag = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!fullScreenDrag && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getX() > getResources().getDisplayMetrics().density * 24) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
