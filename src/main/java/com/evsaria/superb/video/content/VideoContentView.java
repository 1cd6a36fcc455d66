/*
 * Inflates a subclass's layout into a frame that shows one video before and around the player, and
 * keeps the views the playback states need: the background the player is sized into, the cover,
 * the play button, and the loading, error and end views. bindVideo stores the model and the space
 * it gets, sizes the background from calculateSize and resets the state views to the idle
 * cover-and-play look. hideCover, showLoading, showError and showEndView then move through
 * playback. Views are found by id, so a layout may leave any of them out, and each use checks for
 * null. Taps, double taps, raw down and up touches and the play, retry and replay views all report
 * to the one VideoContentCallback set by setVideoContentListener.
 */
package com.evsaria.superb.video.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.uikit.image.FrescoHelper;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.VideoModelUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base of the views that show a video before and around the player: it inflates the subclass's
 * layout, sizes the video area from the video and the space it is given, and owns the cover, the
 * background the player is put in, the play button, the loading, error and end views. Touches and
 * clicks go to the {@link VideoContentCallback}.
 */
public abstract class VideoContentView extends FrameLayout {

    /**
     * Found by id in bindViews from the inflated layout; any of these may be null when the
     * subclass's layout lacks that id.
     */
    protected View backgroundView;
    protected View coverView;
    protected View playView;
    protected View loadingView;
    protected View errorView;
    /**
     * Not found by id: it is set only through setEndView, which puts it in the subclass's end-view
     * container.
     */
    protected View endView;
    /**
     * Points at the cover after bindViews; pinnedWidth and pinnedHeight hold the size bindVideo
     * last got from calculateSize.
     */
    protected View pinnedView;
    protected int pinnedWidth;
    protected int pinnedHeight;

    /**
     * Kept from the last bindVideo; the video size is 0 x 0 when the model was null, and
     * updateLayout overwrites only the totals.
     */
    private VideoModel videoModel;
    private int videoWidth;
    private int videoHeight;
    private int totalWidth;
    private int totalHeight;
    private VideoContentCallback contentListener;
    /**
     * Built in the constructor after bindViews; onTouchEvent feeds it every event.
     */
    private final GestureDetector gestureDetector;

    public VideoContentView(Context context) {
        this(context, null);
    }

    public VideoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The superclass constructor runs before a subclass's field initializers, so getLayoutId,
        // and any bindViews override, must not read the subclass's own fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // Must follow the inflate, because it looks up the children the inflate just added.
        bindViews();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouchEvent claim the down, so the view keeps getting
                // the gesture's later events and taps can be detected at all.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (contentListener != null) {
                    contentListener.onVideoClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (contentListener != null) {
                    contentListener.onDoubleClick();
                }
                return true;
            }
        });
    }

    /**
     * Called from the constructor, before the subclass's constructor body runs.
     */
    public abstract int getLayoutId();

    /**
     * Asked on every setEndView; a null return means the end view is stored but never added to the
     * hierarchy.
     */
    public abstract ViewGroup getEndViewContainer();

    public void bindViews() {
        backgroundView = findViewById(R.id.rl_content_background);
        coverView = findViewById(R.id.video_content_cover);
        playView = findViewById(R.id.video_content_play);
        loadingView = findViewById(R.id.video_content_loading);
        errorView = findViewById(R.id.video_content_error);
        pinnedView = coverView;
        // Listeners go only on views the layout has; the callback is read at click time, so it may
        // be set after construction.
        if (playView != null) {
            playView.setOnClickListener(v -> {
                if (contentListener != null) {
                    contentListener.onPlayClick();
                }
            });
        }
        if (errorView != null) {
            errorView.setOnClickListener(v -> {
                if (contentListener != null) {
                    contentListener.onRetryClick();
                }
            });
        }
    }

    /**
     * Binds a video into a space of totalWidth x totalHeight: the video area gets the size
     * {@link #calculateSize} gives (kept in pinnedWidth/pinnedHeight), the cover shows the
     * video's cover image, and the play button shows.
     */
    public void bindVideo(VideoModel videoModel, int totalWidth, int totalHeight) {
        this.videoModel = videoModel;
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        // A null model gives a 0 x 0 video size, and the cover is loaded with a null image.
        videoWidth = videoModel != null ? videoModel.getWidth() : 0;
        videoHeight = videoModel != null ? videoModel.getHeight() : 0;
        // Goes through calculateSize, which a subclass may override; the base version delegates to
        // computeSize.
        int[] size = calculateSize(new int[]{videoWidth, videoHeight}, new int[]{totalWidth, totalHeight});
        pinnedWidth = size[0];
        pinnedHeight = size[1];
        // A size that is not positive in both dimensions leaves the background's layout params as
        // they were.
        if (backgroundView != null && pinnedWidth > 0 && pinnedHeight > 0) {
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            params.width = pinnedWidth;
            params.height = pinnedHeight;
            backgroundView.setLayoutParams(params);
        }
        // Each bind resets the state views to the idle look whatever the last video left: cover
        // and play shown; loading, error and end views hidden.
        if (coverView != null) {
            // The cast requires the cover id to be a SimpleDraweeView in every layout; any other
            // view type throws ClassCastException here.
            FrescoHelper.load((SimpleDraweeView) coverView, videoModel != null ? videoModel.getCoverImage() : null);
            coverView.setVisibility(VISIBLE);
        }
        if (playView != null) {
            playView.setVisibility(VISIBLE);
        }
        hideLoading();
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (endView != null) {
            endView.setVisibility(GONE);
        }
    }

    /** The shown size of a video (width, height) in a container (width, height). */
    public int[] computeSize(int[] videoSize, int[] containerSize) {
        return VideoModelUtils.calculateSize(videoSize, containerSize);
    }

    /**
     * Delegates to computeSize, so a subclass can override either one; bindVideo calls this one.
     */
    public int[] calculateSize(int[] videoSize, int[] containerSize) {
        return computeSize(videoSize, containerSize);
    }

    /** Like the subclasses', this gives the height and computeHeight the width (see updateLayout). */
    public int computeWidth(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        return transitionHeight;
    }

    public int computeHeight(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight) {
        return transitionWidth;
    }

    /**
     * Defaults for subclasses to override: not a fixed layout, overlay on, cover not pinned.
     */
    public boolean isFixedLayout() {
        return false;
    }

    public boolean isOverlayEnabled() {
        return true;
    }

    public boolean shouldPinCover() {
        return false;
    }

    /**
     * In the base both offsets pass y and width through unchanged.
     */
    public int getOffsetY(int x, int y, int width, int height) {
        return y;
    }

    public int getOffsetWidth(int x, int y, int width, int height) {
        return width;
    }

    /** Moves the video area to a new size while a transition runs (detail ↔ list). */
    public void updateLayout(int videoWidth, int videoHeight, int transitionWidth, int transitionHeight, int totalWidth, int totalHeight) {
        // Only the totals are stored; the video size and the pinned size keep their values from
        // bindVideo.
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        if (backgroundView != null) {
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            // computeHeight gives the width and computeWidth the height, here and in the subclasses.
            params.width = computeHeight(videoWidth, videoHeight, transitionWidth, transitionHeight);
            params.height = computeWidth(videoWidth, videoHeight, transitionWidth, transitionHeight);
            backgroundView.setLayoutParams(params);
        }
    }

    public void onAttach() {
    }

    /**
     * Detaching clears only the loading view; the cover, error and end views keep their state.
     */
    public void onDetach() {
        hideLoading();
    }

    public void showDuration() {
    }

    public void hideDuration() {
    }

    /**
     * Sets a square size; the play view must already have layout params, which an inflated child
     * does.
     */
    public void setVideoPlayBtnSize(int size) {
        if (playView != null) {
            ViewGroup.LayoutParams params = playView.getLayoutParams();
            params.width = size;
            params.height = size;
            playView.setLayoutParams(params);
        }
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public View getCoverView() {
        return coverView;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Cover and play button go together; bindVideo shows both again.
     */
    public void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
        if (playView != null) {
            playView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    public void showError() {
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }
    }

    public void setEndView(View endView) {
        ViewGroup container = getEndViewContainer();
        // The old end view is removed from whatever parent it has, not only from the current
        // container, so a swap never leaves two end views attached.
        if (this.endView != null && this.endView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.endView.getParent()).removeView(this.endView);
        }
        this.endView = endView;
        // A new view is added hidden and full size; with a null container it is stored only, yet
        // showEndView still toggles its visibility.
        if (endView != null && container != null) {
            endView.setVisibility(GONE);
            container.addView(endView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Clicking the end view reports a replay.
            endView.setOnClickListener(v -> {
                if (contentListener != null) {
                    contentListener.onReplayClick();
                }
            });
        }
    }

    public View getEndView() {
        return endView;
    }

    public void showEndView() {
        if (endView != null) {
            endView.setVisibility(VISIBLE);
            // bringToFront moves it to the end of its parent's children, so it draws over the
            // player and the cover.
            endView.bringToFront();
        }
    }

    public void setVideoContentListener(VideoContentCallback listener) {
        this.contentListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and up reach the callback before the detector sees them, whatever the detector then
        // returns.
        if (contentListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                contentListener.onTouchDown(event);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                contentListener.onTouchUp(event);
            }
        }
        // For a down the detector returns true (see onDown), so the view takes the gesture; super
        // runs only when the detector returns false.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Touches and clicks on a video content view. */
    public interface VideoContentCallback {
        void onTouchDown(MotionEvent motionEvent);

        void onTouchUp(MotionEvent motionEvent);

        /**
         * onVideoClick comes only from a confirmed single tap; onPlayClick, onRetryClick and
         * onReplayClick come from the play, error and end views.
         */
        void onVideoClick();

        void onPlayClick();

        void onRetryClick();

        void onReplayClick();

        void onDoubleClick();
    }
}
