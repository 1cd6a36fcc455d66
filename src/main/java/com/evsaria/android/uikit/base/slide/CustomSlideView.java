/*
 * Tracks one drag at a time. onInterceptTouchEvent records where a touch goes down and takes over
 * the gesture once it moves far enough to the right; onTouchEvent then moves the first child with
 * the finger. On release or cancel, the result is kept in shouldFinish, and the listeners get
 * continueSettling with settling false. SlideActivity reads that to finish the screen. Both
 * methods share downX and the same 24 dp edge.
 */
package com.evsaria.android.uikit.base.slide;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.girls.uikit.base.ISlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of a slide screen: holds the content and follows a rightward drag (from the left edge,
 * or from anywhere with full-screen drag on). Released past a third of its width it asks to finish.
 */
public class CustomSlideView extends FrameLayout implements ISlideView {
    private final List<SlidingListener> listeners = new ArrayList<>();
    private boolean enableFullScreenDrag;
    private boolean slideEnabled = true;
    private boolean slideRightOutEnabled = true;
    /**
     * Set on each release and kept until the next one.
     */
    private boolean shouldFinish;
    private float downX;
    private boolean dragging;

    public CustomSlideView(Activity activity) {
        super(activity);
    }

    public CustomSlideView(Context context) {
        super(context);
    }

    public void setEnableFullScreenDrag(boolean enable) {
        enableFullScreenDrag = enable;
    }

    public boolean getCanSlide() {
        return slideEnabled;
    }

    @Override
    public void setCanSlide(boolean canSlide) {
        this.slideEnabled = canSlide;
    }

    @Override
    public boolean canSlide() {
        return slideEnabled;
    }

    public boolean getCanSlideRightOut() {
        return slideRightOutEnabled;
    }

    @Override
    public void setCanSlideRightOut(boolean canSlideRightOut) {
        this.slideRightOutEnabled = canSlideRightOut;
    }

    @Override
    public void addContentView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getCombinedView() {
        return this;
    }

    @Override
    public boolean shouldFinish() {
        return shouldFinish;
    }

    @Override
    public void addSlidingListener(SlidingListener slidingListener) {
        listeners.add(slidingListener);
    }

    @Override
    public void removeSlidingListener(SlidingListener slidingListener) {
        listeners.remove(slidingListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
            // The down event stays with the children so taps still work; only a later move can
            // take over the gesture.
            return false;
        }
        // 24 dp in pixels, for example 48 at density 2. It is both the width of the start zone and
        // the rightward distance needed to start dragging.
        float edge = getResources().getDisplayMetrics().density * 24;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && (enableFullScreenDrag || downX <= edge)
                && ev.getX() - downX > edge) {
            dragging = true;
        }
        // Once true, it stays true until the next down, so the rest of the gesture goes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled) {
            return super.onTouchEvent(event);
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down. Claiming it only inside the edge zone, or
                // anywhere with full-screen drag on, decides whether this view receives the moves
                // that follow.
                return enableFullScreenDrag || event.getX() <= getResources().getDisplayMetrics().density * 24;
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    // Clamped at 0, so dragging left of the start point leaves the content at rest
                    // instead of pushing it left.
                    content.setTranslationX(Math.max(0, event.getX() - downX));
                    // Iterates over a copy so a listener may remove itself during the callback.
                    for (SlidingListener l : new ArrayList<>(listeners)) {
                        l.onPanelSlide(content);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: a width of 1080 needs more than 360 px of rightward travel.
                shouldFinish = slideRightOutEnabled && event.getX() - downX > getWidth() / 3f;
                if (content != null) {
                    // Jumps straight to fully out or back to 0, with no animation, before the
                    // listeners are told.
                    content.setTranslationX(shouldFinish ? getWidth() : 0);
                    for (SlidingListener l : new ArrayList<>(listeners)) {
                        l.continueSettling(content, false);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
