/*
 * Clips the drawing of a FrameLayout's children to a rectangle, given either in absolute
 * coordinates or as insets from each edge. From Lollipop on, the rectangle goes to
 * View.setClipBounds. On older versions it is kept in clipRect and applied to the canvas in
 * dispatchDraw. Insets are turned into a rectangle in updateClipBounds, which runs again on every
 * size change, so an inset clip follows the view's size.
 */
package com.evsaria.android.uikit.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClipSupportFrameLayout extends FrameLayout {

    /**
     * Evaluated once per process; it selects the platform path in both dispatchDraw and
     * setClipBoundsCompatibilityInternal.
     */
    private static final boolean isClipBoundsSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Absolute clip for the pre-Lollipop path, also reused as scratch space by updateClipBounds;
     * an empty rect means no clipping.
     */
    private Rect clipRect = new Rect();
    /**
     * Edge insets; all zero means the clip covers the full view bounds.
     */
    private ClipBounds clipBounds = new ClipBounds(0, 0, 0, 0);

    public ClipSupportFrameLayout(Context context) {
        super(context);
    }

    public ClipSupportFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipSupportFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClipSupportFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isClipBoundsSupported) {
            super.dispatchDraw(canvas);
            return;
        }
        // Rect.isEmpty is true when the width or height is zero or less, so a null or inverted
        // rect leaves the children unclipped.
        if (!clipRect.isEmpty()) {
            // save and restore keep the clip from reaching anything drawn after the children.
            canvas.save();
            canvas.clipRect(clipRect);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipBounds();
    }

    /**
     * 兼容5.0以前版本，设置clipBounds的绝对值，建议使用setClipBoundsRelativeCompatibility
     */
    public void setClipBoundsCompatibility(Rect rect) {
        // With the insets cleared, the next size change replaces this absolute rect with the full
        // view bounds.
        clipBounds.reset();
        setClipBoundsCompatibilityInternal(rect);
    }

    /**
     * 兼容5.0以前版本，设置clipBounds的相对值
     */
    public void setClipBoundsRelativeCompatibility(ClipBounds bounds) {
        if (bounds != null) {
            clipBounds.set(bounds);
        } else {
            clipBounds.reset();
        }
        updateClipBounds();
    }

    private void updateClipBounds() {
        int w = getWidth(), h = getHeight();

        // Before the first layout the size is zero; onSizeChanged calls this again once a real
        // size is known.
        if (w == 0 || h == 0) return;

        if (!clipBounds.isEmpty()) {
            // For example, w=200 and h=100 with insets left 10, top 5, right 20 and bottom 0 give
            // the rect (10, 5, 180, 100).
            clipRect.set(clipBounds.left,
                    clipBounds.top,
                    w - clipBounds.right,
                    h - clipBounds.bottom);
        }
        else {
            clipRect.set(0, 0, w, h);
        }
        // On the old path this copies clipRect onto itself, so there its only effect is the
        // invalidate.
        setClipBoundsCompatibilityInternal(clipRect);
    }

    private void setClipBoundsCompatibilityInternal(Rect rect) {
        if (isClipBoundsSupported) {
            setClipBounds(rect);
            return;
        }
        if (rect != null) {
            // Rect.set copies the values, so later changes to the caller's rect have no effect.
            clipRect.set(rect);
        } else {
            clipRect.set(0, 0, 0, 0);
        }
        invalidate();
    }

    /**
     * 各方向偏移量，相对于视图各边的值
     */
    public static class ClipBounds {
        /** 左边偏移量 */
        public int left;
        /** 上边偏移量 */
        public int top;
        /** 右边偏移量 */
        public int right;
        /** 下边偏移量 */
        public int bottom;

        public ClipBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public void set(int left, int top, int right, int bottom) {

            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public void set(ClipBounds bounds) {
            this.left = bounds.left;
            this.top = bounds.top;
            this.right = bounds.right;
            this.bottom = bounds.bottom;
        }

        public boolean isEmpty() {
            return left == 0 && top == 0 && right == 0 && bottom == 0;
        }

        public void reset() {
            set(0, 0, 0, 0);
        }
    }
}
