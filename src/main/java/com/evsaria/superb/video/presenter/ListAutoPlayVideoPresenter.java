package com.evsaria.superb.video.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsaria.superb.video.VideoConfig;
import com.evsaria.superb.video.model.IAutoVideoHolder;
import com.evsaria.superb.video.model.VideoContext;

/**
 * A presenter that plays the videos of a list by themselves: when the screen resumes and the list
 * stops scrolling it checks which row should play ({@link #checkAutoPlay()}); rows scrolled mostly
 * out of view stop.
 */
public abstract class ListAutoPlayVideoPresenter extends AbsVideoPresenter {
    protected final Callback callBack;
    protected boolean isAutoPlay = VideoConfig.getInstance().isAutoPlayEnabled();

    public ListAutoPlayVideoPresenter(Activity activity, LifecycleOwner lifecycleOwner, VideoContext videoContext) {
        this(activity, lifecycleOwner, videoContext, null);
    }

    public ListAutoPlayVideoPresenter(Activity activity, LifecycleOwner lifecycleOwner, VideoContext videoContext, Callback callback) {
        super(activity, lifecycleOwner, videoContext);
        this.callBack = callback;
    }

    /** Starts the row that should play now; the list screen decides which. */
    protected void checkAutoPlay() {
    }

    @Override
    void onResume() {
        super.onResume();
        checkAutoPlay();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkAutoPlay();
        }
    }

    /** A playing row that shows less than half of its video stops. */
    protected void updateHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof IAutoVideoHolder) {
            IAutoVideoHolder videoHolder = (IAutoVideoHolder) holder;
            if (videoHolder.isPlaying() && getVisibleRatio(videoHolder.getVideoView()) < 0.5f) {
                videoHolder.stopAutoPlay();
            }
        }
    }

    /** The share of view's height on screen, 0 when none of it shows. */
    protected float getVisibleRatio(View view) {
        if (view == null || view.getHeight() <= 0) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return rect.height() / (float) view.getHeight();
    }

    public interface Host {
        RecyclerView getRecyclerView();

        Object getPlayData();
    }

    public interface Callback {
        RecyclerView getRecyclerView();
    }
}
