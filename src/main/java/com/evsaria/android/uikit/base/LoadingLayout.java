/*
 * Overlays a 16 dp spinner on its children. While loading, the children are made fully transparent
 * rather than removed, so the layout keeps its size.
 */
package com.evsaria.android.uikit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Holds a view (a button) and, while loading, shows a small spinner over it in place of its content. */
public class LoadingLayout extends FrameLayout {
    private final ProgressBar progressBar;
    private boolean loading;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        // At density 3.0 the spinner is 48 px square.
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        progressBar.setVisibility(GONE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // Children added after the constructor, such as ones inflated from XML, would be drawn
        // over the spinner without this.
        progressBar.bringToFront();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progressBar) {
                // Alpha 0 keeps each child's size and position, so the layout does not jump when
                // loading starts or stops.
                child.setAlpha(loading ? 0f : 1f);
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }
}
