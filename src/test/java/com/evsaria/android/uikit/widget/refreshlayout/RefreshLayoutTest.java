/*
 * Checks CommonRefreshLayout's header spinner and the placement of its content by calling
 * setRefreshing and advancing the main looper 2 s after each change. Each test hosts the layout in
 * a bare Activity and gives it one full-size FrameLayout child. It then idles once, so the layout
 * is measured and laid out before refreshing starts.
 */
package com.evsaria.android.uikit.widget.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsaria.android.uikit.widget.refreshlayout.CommonRefreshLayout;
import com.evsaria.android.uikit.widget.refreshlayout.RefreshHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The pull-to-refresh layout pulls its header down while refreshing and hides it after. */
@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {
    @Test
    public void refreshingShowsTheHeaderSpinnerUntilComplete() {
        try (ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup()) {
            CommonRefreshLayout layout = new CommonRefreshLayout(c.get());
            // -1 is MATCH_PARENT for both width and height.
            layout.addView(new FrameLayout(c.get()), new ViewGroup.LayoutParams(-1, -1));
            c.get().setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
            // Idling lets the layout run its first pass before the header is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            RefreshHeaderView header = null;
            // The test adds only a FrameLayout, so any RefreshHeaderView child was added by the
            // layout itself; the last one found is kept.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof RefreshHeaderView) {
                    header = (RefreshHeaderView) layout.getChildAt(i);
                }
            }
            // The spinner is the header's first child and stays invisible while no refresh runs.
            View spinner = header.getChildAt(0);
            assertEquals(View.INVISIBLE, spinner.getVisibility());

            layout.setRefreshing(true);
            // 2 s lets the header animation finish; the spinner is then visible at full scale.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, spinner.getVisibility());
            assertEquals(1f, spinner.getScaleX(), 0.01f);

            layout.setRefreshing(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.INVISIBLE, spinner.getVisibility());
        }
    }

    @Test
    public void aPaddedLayoutPutsItsContentBackBelowThePaddingAfterRefreshing() {
        try (ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup()) {
            CommonRefreshLayout layout = new CommonRefreshLayout(c.get());
            // A top padding of 40 puts the content's resting top at 40, not 0.
            layout.setPadding(0, 40, 0, 0);
            FrameLayout content = new FrameLayout(c.get());
            layout.addView(content, new ViewGroup.LayoutParams(-1, -1));
            c.get().setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
            shadowOf(Looper.getMainLooper()).idle();

            layout.setRefreshing(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            layout.setRefreshing(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Once refreshing ends, the content must return to the padded top of 40 rather than to
            // 0.
            assertEquals(40, content.getTop());
        }
    }
}
