/*
 * Video content view for comment feeds that inflates video_comment_content_item, adds a duration
 * label and a cover layout, and acts as the pinned-view provider for RoundChildFrameLayout.
 * bindViews looks up the label and the cover. showDuration, hideDuration and adjustPinnedRect use
 * those views without null checks, so bindViews has to run before them. bindVideo fills in the
 * duration text and resizes the cover to the inherited pinned size, and adjustPinnedRect maps a
 * rect onto that cover.
 */
package com.evsaria.superb.video.content;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.uikit.widget.RoundChildFrameLayout;
import com.evsaria.android.utils.DurationUtils;
import com.evsaria.superb.video.R;

/**
 * 评论Feed中的视频布局
 */

public class CommentVideoContentView extends VideoContentView implements RoundChildFrameLayout.PinnedViewProvider {

    public static ChangeQuickRedirect redirector;

    private TextView durationView;
    private View coverLayout;
    /**
     * Scratch rect that adjustPinnedRect reuses, so a call does not allocate a new one.
     */
    private final Rect hitRect = new Rect();

    public CommentVideoContentView(Context context) {
        super(context);
    }

    public CommentVideoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentVideoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_comment_content_item;
    }

    @Override
    public void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6040, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6040, new Class[0], Void.TYPE);
            return;
        }
        super.bindViews();
        durationView = findViewById(R.id.video_content_tv_duration);
        coverLayout = findViewById(R.id.video_cover_layout);
    }

    @Override
    public void bindVideo(VideoModel videoModel, int pinnedWidth, int pinnedHeight) {
        if (PatchProxy.isSupport(new Object[]{videoModel, new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6041, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoModel, new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6041, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.bindVideo(videoModel, pinnedWidth, pinnedHeight);

        // Both checks must pass before anything changes, so with a null model neither the label
        // nor the cover size is updated.
        if (durationView != null && videoModel != null) {
            durationView.setVisibility(VISIBLE);
            // The duration is multiplied by 1000 and truncated to int, so 12.5 becomes 12500
            // before formatting.
            durationView.setText(DurationUtils.formatDuration((int) (videoModel.getDuration() * 1000.0)));
            if(coverLayout != null){
                ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
                // Uses the inherited pinned fields, not the parameters, so the cover gets whatever
                // values those fields hold after super.bindVideo has returned.
                layoutParams.width = this.pinnedWidth;
                layoutParams.height = this.pinnedHeight;
                coverLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onAttach() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6042, new Class[0], Void.TYPE);
            return;
        }
        super.onAttach();
    }

    @Override
    public void showDuration() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6043, new Class[0], Void.TYPE);
            return;
        }
        durationView.setVisibility(VISIBLE);
    }

    @Override
    public void hideDuration() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6044, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6044, new Class[0], Void.TYPE);
            return;
        }
        durationView.setVisibility(GONE);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6045, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6045, new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
    }

    /**
     * These three provider getters expose the pinned view and the pinned size held in the
     * inherited VideoContentView fields.
     */
    @Override
    public View getPinnedView() {
        return pinnedView;
    }

    @Override
    public int getPinnedViewWidth() {
        return pinnedWidth;
    }

    @Override
    public int getPinnedViewHeight() {
        return pinnedHeight;
    }

    @Override
    public void adjustPinnedRect(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, redirector, false, 6046, new Class[]{Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, redirector, false, 6046, new Class[]{Rect.class}, Void.TYPE);
            return;
        }
        // Offsets the incoming rect by the cover's position in its parent and gives it the cover's
        // size. For example, a rect at left 100, top 200 with a cover hit rect of 10,20,310,220
        // ends as 110,220,410,420.
        coverLayout.getHitRect(hitRect);
        rect.left += hitRect.left;
        rect.top += hitRect.top;
        rect.right = rect.left + hitRect.width();
        rect.bottom = rect.top + hitRect.height();
    }

    @Override
    public ViewGroup getEndViewContainer() {
        // The cast requires the view with id video_cover_layout to be a ViewGroup, and the method
        // returns null if bindViews has not run.
        return (ViewGroup) coverLayout;
    }

    @Override
    public int computeWidth(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        // The width comes from the video height and the height from the transition width, so a
        // 1920x1080 video in a 360x640 transition gets 1080 by 360.
        return videoHeight;
    }

    @Override
    public int computeHeight(int videoWidth, int videoHeight, int transitionWidth,  int transitionHeight) {
        return transitionWidth;
    }

    @Override
    public boolean isFixedLayout() {
        return false;
    }
}
