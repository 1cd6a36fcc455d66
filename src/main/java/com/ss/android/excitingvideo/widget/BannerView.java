/*
 * A black FrameLayout with centred white text and a close button in the top end corner. The button
 * starts GONE and this class sets no click handler on it; callers get it through getBtnClose to
 * show it and wire the click. showText links the banner to the PlaybackController passed in at
 * construction.
 */
package com.ss.android.excitingvideo.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.excitingvideo.PlaybackController;

/**
 * The loading banner shown while the next reward ad is fetched: a text and a close button.
 */
public class BannerView extends FrameLayout {
    private final PlaybackController controller;
    private final TextView textView;
    private final TextView btnClose;

    public BannerView(Activity activity, PlaybackController controller) {
        super(activity);
        this.controller = controller;
        setBackgroundColor(Color.BLACK);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER;
        addView(textView, textLp);
        btnClose = new TextView(activity);
        btnClose.setText("×");
        btnClose.setTextColor(Color.WHITE);
        btnClose.setVisibility(View.GONE);
        LayoutParams closeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLp.gravity = Gravity.TOP | Gravity.END;
        addView(btnClose, closeLp);
    }

    public View getBtnClose() {
        return btnClose;
    }

    /** Shows the text; while it shows, playback of the page under the banner pauses. */
    public void showText(String text, boolean show) {
        // The text is set even when hiding, so the last text stays in the view while it is gone.
        textView.setText(text);
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Pause or play is issued on every call, without checking the current state. Two hide
        // calls in a row call play twice. A hide calls play whether or not playback was paused
        // before the banner showed.
        if (show) {
            controller.pause();
        } else {
            controller.play();
        }
    }
}
