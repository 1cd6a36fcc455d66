/*
 * Video content view for the detail page, whose layout file depends on VideoConfig's new-style
 * flag. Callers size it through bindVideoWithSize, which records an explicit content size, binds
 * through the parent and hides the play button. computeSize later returns that recorded size
 * unchanged. computeWidth caps the video height at the transition height, computeHeight takes the
 * transition width, and setPlayViewBottomPadding adjusts the play button's bottom margin.
 */
package com.evsaria.superb.video.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.VideoConfig;
import com.evsaria.superb.video.VideoModelUtils;

/***
 * 详情页面中的视频布局
 */
public class DetailVideoContentView extends VideoContentView {

    public static ChangeQuickRedirect redirector;

    /**
     * Explicit size from the last bindVideoWithSize call. Both values stay 0 until that method
     * runs.
     */
    private int contentWidth, contentHeight;

    public DetailVideoContentView(Context context) {
        super(context);
    }

    public DetailVideoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailVideoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6060, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6060, new Class[0], Integer.TYPE);
        }
        return VideoConfig.get().isNewStyle() ? R.layout.video_detail_content_new : R.layout.video_detail_content;
    }

    public void bindVideoWithSize(VideoModel videoModel, int videoWidth, int videoHeight, int pinnedWidth, int pinnedHeight) {
        if (PatchProxy.isSupport(new Object[]{videoModel, new Integer(videoWidth), new Integer(videoHeight), new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6061, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoModel, new Integer(videoWidth), new Integer(videoHeight), new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6061, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Stored before super.bindVideo, so any computeSize call made during binding returns this
        // video's size rather than the previous one's.
        this.contentWidth = videoWidth;
        this.contentHeight = videoHeight;
        super.bindVideo(videoModel, pinnedWidth, pinnedHeight);

        if (playView != null) {
            // INVISIBLE rather than GONE, so the play button keeps its space in the layout.
            playView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6062, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6062, new Class[0], Void.TYPE);
            return;
        }
        super.bindViews();
    }


    @Override
    public int[] computeSize(int[] pinnedSize, int[] videoSize) {
        // Both arguments are ignored, and the result is always the pair stored by
        // bindVideoWithSize.
        return new int[]{contentWidth, contentHeight};
    }

    @Override
    public ViewGroup getEndViewContainer() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6063, new Class[0], ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6063, new Class[0], ViewGroup.class);
        }
        return findViewById(R.id.rl_content_background);
    }

    public void setPlayViewBottomPadding(int bottomPadding) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bottomPadding)}, this, redirector, false, 6064, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bottomPadding)}, this, redirector, false, 6064, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (playView != null) {
            ViewGroup.MarginLayoutParams margin = VideoModelUtils.getMarginParams(playView);
            // Only the bottom margin changes, and left, top and right are copied back from the
            // current params. Nothing happens when getMarginParams returns null.
            if (margin != null) {
                VideoModelUtils.setMargins(playView, margin.leftMargin, margin.topMargin, margin.rightMargin, bottomPadding);
            }
        }
    }

    @Override
    public int computeWidth(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        // Takes the smaller of the two heights: a video height of 1200 in an 800 transition gives
        // 800, and a video height of 600 gives 600.
        return videoHeight >= transitionHeight ? transitionHeight : videoHeight;
    }

    @Override
    public int computeHeight(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        return transitionWidth;
    }

    @Override
    public boolean isFixedLayout() {
        return true;
    }


}
