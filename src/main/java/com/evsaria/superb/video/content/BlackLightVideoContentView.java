/*
 * Video content view that inflates video_blacklight_content and sizes itself with the transition
 * box turned sideways: computeWidth returns the transition height and computeHeight the transition
 * width, and the video's own dimensions are ignored. Binding is left to VideoContentView,
 * computeSize defers to VideoModelUtils.calculateSize, and rl_content_background serves as the end
 * view container. Unlike the detail and feed variants it reports a non-fixed layout, and it also
 * turns the overlay off.
 */
package com.evsaria.superb.video.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.VideoModelUtils;

/**
 * 视频布局，宽高是反过来的
 */
public class BlackLightVideoContentView extends VideoContentView {

    /**
     * Robust hot-patch hook. Each method here that calls PatchProxy asks whether a patch for it is
     * loaded and, if one is, uses the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect redirector;

    public BlackLightVideoContentView(Context context) {
        super(context);
    }

    public BlackLightVideoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackLightVideoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_blacklight_content;
    }

    @Override
    public void bindVideo(VideoModel videoModel, int pinnedWidth, int pinnedHeight) {
        if (PatchProxy.isSupport(new Object[]{videoModel, new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6037, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoModel, new Integer(pinnedWidth), new Integer(pinnedHeight)}, this, redirector, false, 6037, new Class[]{VideoModel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.bindVideo(videoModel, pinnedWidth, pinnedHeight);
    }


    @Override
    public int[] computeSize(int[] videoSize, int[] containerSize) {
        if (PatchProxy.isSupport(new Object[]{videoSize, containerSize}, this, redirector, false, 6038, new Class[]{int[].class, int[].class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{videoSize, containerSize}, this, redirector, false, 6038, new Class[]{int[].class, int[].class}, int[].class);
        }
        return VideoModelUtils.calculateSize(videoSize, containerSize);
    }

    @Override
    public ViewGroup getEndViewContainer() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 6039, new Class[0], ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 6039, new Class[0], ViewGroup.class);
        }
        return findViewById(R.id.rl_content_background);
    }

    @Override
    public int computeWidth(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        // Example: a 1080x608 transition box gives a width of 608 here and, from computeHeight, a
        // height of 1080.
        return transitionHeight;
    }

    @Override
    public int computeHeight(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        return transitionWidth;
    }

    @Override
    public boolean isFixedLayout() {
        return false;
    }

    @Override
    public boolean isOverlayEnabled() {
        return false;
    }

}
