package com.evsaria.android.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout whose header sticks while its list scrolls; a callback decides whether a
 * scroll is taken by the header (resized) or passed to the list.
 */
public class FlingStickyLayout extends LinearLayout {
    private CanScrollCallback canScrollCallback;
    private OnScrollListener onScrollListener;

    public FlingStickyLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FlingStickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCanScrollCallback(CanScrollCallback callback) {
        this.canScrollCallback = callback;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** A vertical scroll of dy: taken by the header when the callback intercepts it, else given to the list. */
    public void dispatchStickyScroll(int dy) {
        if (canScrollCallback == null || dy == 0) {
            return;
        }
        int direction = dy > 0 ? 1 : -1;
        if (canScrollCallback.shouldInterceptScroll(direction)) {
            canScrollCallback.onScrollBy(dy);
            if (onScrollListener != null) {
                onScrollListener.onStickyScrolled(dy);
            }
        } else if (canScrollCallback.canScrollVertically(direction)) {
            canScrollCallback.scrollBy(dy);
        }
    }

    public interface CanScrollCallback {
        boolean shouldInterceptScroll(int direction);

        void scrollBy(int dy);

        boolean canScrollVertically(int direction);

        void onScrollBy(int deltaY);
    }

    public interface OnScrollListener {
        void onStickyStateChanged(int position);

        void onStickyScrolled(int position);
    }
}
