/*
 * Draws a translucent bar behind its children, as wide as the progress fraction of the view's
 * width; both setters redraw the view so a change shows at once.
 */
package com.evsaria.android.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that, when progress is enabled, fills its background from the left up to the progress (0..1). */
public class ProgressLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean enableProgress;
    private float progress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x3300A0FF);
        // Without this a FrameLayout skips onDraw, and the bar would never be painted.
        setWillNotDraw(false);
    }

    public void setEnableProgress(boolean enableProgress) {
        this.enableProgress = enableProgress;
        invalidate();
    }

    public boolean isEnableProgress() {
        return enableProgress;
    }

    public void setProgress(float progress) {
        // Clamped to 0..1, so 1.5 draws the full width and -0.2 draws nothing.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn in onDraw, which runs before the children are drawn, so the children
        // sit above it.
        super.onDraw(canvas);
        if (enableProgress) {
            // A width of 400 px at progress 0.25 fills 0 to 100.
            rect.set(0, 0, getWidth() * progress, getHeight());
            canvas.drawRect(rect, paint);
        }
    }
}
