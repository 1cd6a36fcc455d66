package com.evsaria.android.uikit.base.swipe;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evsaria.android.uikit.R;
import com.evsaria.android.uikit.base.BaseActivity;
import com.ss.android.girls.widget.swipe.BaseSwipeLayout;

/**
 * A screen with a status bar style and swipe-back: after the layout is shown, setupStatusBar runs
 * and, with swipe-back on, the content is moved into the frame createSwipeBackLayout makes.
 */
public class AbstractBaseActivity extends BaseActivity {
    protected boolean lightStatusBarEnabled = true;
    protected boolean swipeBackEnabled = true;
    private BaseSwipeLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        if (swipeBackEnabled) {
            attachSwipeBackLayout(getSwipeBackLayout());
        }
    }

    public BaseSwipeLayout createSwipeBackLayout() {
        return new BaseSwipeLayout(this);
    }

    public BaseSwipeLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = createSwipeBackLayout();
        }
        return swipeBackLayout;
    }

    /** Moves the screen's content into the layout, once. */
    public void attachSwipeBackLayout(BaseSwipeLayout layout) {
        if (layout == null || layout.getParent() != null) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            layout.addView(child);
        }
        content.addView(layout);
    }

    public void setupStatusBar() {
        applyStatusBarColor(getStatusBarColor());
    }

    public int getStatusBarColor() {
        return Color.WHITE;
    }

    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }

    public int getRootViewId() {
        return R.id.activity_root_view;
    }

    public View getRootView() {
        return findViewById(getRootViewId());
    }

    /** The screen's content view of the girls UI kit, if it has one. */
    public com.ss.android.girls.ui.view.ContentView getContentView() {
        return null;
    }

    /** The colour behind the status bar. */
    public int getStatusBarBgColor() {
        return getStatusBarColor();
    }

    /** The kind of screen (0 default). */
    public int getTypeId() {
        return 0;
    }

    /** Plays the screen transition with the enter and exit animations. */
    public void overrideTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** Whether the content is drawn under a see-through status bar (false once the root is padded instead). */
    protected boolean statusBarTranslucent = true;

    /** Pads the screen's root view at the top by the given height. */
    public void setStatusBarPadding(int height) {
        View root = getRootView();
        if (root != null) {
            root.setPadding(root.getPaddingLeft(), height, root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /** The height of the system status bar in pixels, 0 where the system names none. */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
