/*
 * Video content view for feed cells that picks its layout from VideoConfig's new-style flag and
 * shows a duration label over the video. bindViews looks up the label, and bindVideo fills it from
 * the model after the parent binds. showDuration and hideDuration toggle the label, so those two
 * need bindViews to have run first. In new style, setVideoPlayBtnSize leaves the play button size
 * untouched. Sizing takes the width from the video height and the height from the transition
 * width, with a fixed layout.
 */
package com.evsaria.superb.video.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.utils.DurationUtils;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.VideoConfig;

/**
 * Feed里面的视频布局
 */
public class FeedVideoContentView extends VideoContentView {

    public static ChangeQuickRedirect redirector;

    /**
     * Set by bindViews and null before then, in which case bindVideo skips the label.
     */
    private TextView durationView;

    public FeedVideoContentView(Context context) {
        super(context);
    }

    public FeedVideoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedVideoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6065, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6065, new Class[0], Integer.TYPE);
        }
        // bindViews and getEndViewContainer look up feedcell_video_content_tv_duration and
        // rl_content_background, so if the chosen layout lacks either id, the matching lookup
        // returns null.
        return VideoConfig.get().isNewStyle() ? R.layout.feedcell_cell_part_video_content_item_new : R.layout.feedcell_cell_part_video_content_item;
    }

    @Override
    public void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6066, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6066, new Class[0], Void.TYPE);
            return;
        }
        super.bindViews();
        durationView = findViewById(R.id.feedcell_video_content_tv_duration);
    }

    @Override
    public void bindVideo(VideoModel videoModel, int pinnedWidth, int pinnedHeight) {
        if (PatchProxy.isSupport(new Object[]{videoModel, new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6067, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoModel, new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6067, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.bindVideo(videoModel, pinnedWidth, pinnedHeight);

        if (durationView != null && videoModel != null) {
            durationView.setVisibility(VISIBLE);
            // The duration is multiplied by 1000 and truncated, so 3.75 becomes 3750 before
            // DurationUtils formats it.
            durationView.setText(DurationUtils.formatDuration((int) (videoModel.getDuration() * 1000.0)));
        }
    }

    @Override
    public void onAttach() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6068, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6068, new Class[0], Void.TYPE);
            return;
        }
        super.onAttach();
    }

    @Override
    public void showDuration() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6069, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6069, new Class[0], Void.TYPE);
            return;
        }
        // Uses durationView without a null check, so bindViews must have found it first.
        durationView.setVisibility(VISIBLE);
    }

    @Override
    public void hideDuration() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6070, new Class[0], Void.TYPE);
            return;
        }
        durationView.setVisibility(GONE);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6071, new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
    }


    @Override
    public ViewGroup getEndViewContainer() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6072, new Class[0], ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6072, new Class[0], ViewGroup.class);
        }
        return findViewById(R.id.rl_content_background);
    }

    @Override
    public void setVideoPlayBtnSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, redirector, false, 6073, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, redirector, false, 6073, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // In new style the parent's button sizing is skipped and the size argument is discarded.
        if (!VideoConfig.get().isNewStyle()) {
            super.setVideoPlayBtnSize(size);
        }
    }


    @Override
    public int computeWidth(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        // Example: a 1920x1080 video in a 360x640 transition gets width 1080 and, from
        // computeHeight, height 360.
        return videoHeight;
    }

    @Override
    public int computeHeight(int videoWidth, int videoHeight, int transitionWidth, int maxHeight) {
        // The fourth argument, named maxHeight here, is not used.
        return transitionWidth;
    }

    @Override
    public boolean isFixedLayout() {
        return true;
    }

}
