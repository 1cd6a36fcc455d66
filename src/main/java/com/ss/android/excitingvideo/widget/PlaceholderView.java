/*
 * A black FrameLayout stacking a full-size cover ImageView and, at the bottom, a horizontal
 * ProgressBar on a 0–100 scale. setProgress feeds the bar, and setPlaceHolderImage keeps the image
 * object on the view.
 */
package com.ss.android.excitingvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ss.android.excitingvideo.PlaybackController;
import com.ss.android.excitingvideo.model.PlaceholderImage;

/**
 * Covers the video until it renders: the cover image and a loading progress.
 */
public class PlaceholderView extends FrameLayout {
    private final PlaybackController controller;
    private final ImageView coverView;
    private final ProgressBar progressBar;
    private PlaceholderImage image;

    public PlaceholderView(Context context, PlaybackController controller) {
        super(context);
        this.controller = controller;
        setBackgroundColor(Color.BLACK);
        coverView = new ImageView(context);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Passing the horizontal style as defStyleAttr makes a determinate bar. The default style
        // is an indeterminate spinner, on which setProgress shows nothing.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With max at 100, setProgress takes percent: 45 fills 45% of the width, and ProgressBar
        // clamps values outside 0..100.
        progressBar.setMax(100);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(progressBar, lp);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setPlaceHolderImage(PlaceholderImage image) {
        this.image = image;
    }
}
