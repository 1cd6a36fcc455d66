/*
 * Looks up the cut and stitch views once, at construction, in the activity's current layout, and
 * the getters return those same views.
 */
package com.evsaria.android.m_chooser.impl.video;

import android.app.Activity;
import android.view.View;

import com.evsaria.android.m_chooser.R;

/** The cut and stitch buttons over the video preview. */
public class VideoEditButtons {
    private final View cutView;
    private final View stitchView;

    public VideoEditButtons(Activity activity) {
        cutView = activity.findViewById(R.id.chooser_tv_video_cut);
        stitchView = activity.findViewById(R.id.chooser_tv_video_stitch);
    }

    public View getVideoCutView() {
        return cutView;
    }

    public View getVideoStitchView() {
        return stitchView;
    }
}
