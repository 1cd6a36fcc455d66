package com.evsaria.superb.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evsaria.superb.video.R;

/** The view shown over a video that has ended; a click on it replays. */
public class ShareVideoEndView extends FrameLayout {
    public ShareVideoEndView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.video_share_end_view, this, true);
    }
}
