// Stand-in for the maker's swipe-back widget base (com.ss.android.girls.widget.swipe.BaseSwipeLayout):
// a frame that holds a screen's content; dragging it to the right finishes the screen.
package com.ss.android.girls.widget.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BaseSwipeLayout extends FrameLayout {
    private float downX;

    public BaseSwipeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() - downX > getWidth() / 3f
                && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
