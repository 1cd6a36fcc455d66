package com.evsaria.android.uikit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A frame whose child shows a pinned view (a video's cover) supplied by a provider. */
public class RoundChildFrameLayout extends FrameLayout {
    public RoundChildFrameLayout(Context context) {
        super(context);
    }

    public RoundChildFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Supplies the pinned view, its size, and moves a rect onto it. */
    public interface PinnedViewProvider {
        View getPinnedView();

        int getPinnedViewWidth();

        int getPinnedViewHeight();

        void adjustPinnedRect(Rect rect);
    }

    /** A child that shows a pinned view (its cover) and says whether to pin it. */
    public interface Callback {
        View getPinnedView();

        boolean shouldPinCover();
    }
}
