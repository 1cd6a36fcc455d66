package com.evsaria.superb.video.presenter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.evsaria.superb.video.R;
import com.evsaria.superb.video.model.VideoContext;
import com.evsaria.superb.video.player.PlayerManager;

/**
 * Base of the video presenters: follows its host's lifecycle (create/resume/pause/stop/destroy),
 * hears the list scroll and the presenter's visibility, remembers
 * whether the video was playing when the host paused, and on message 1 (the resume check) asks the
 * subclass to resume play.
 */
public abstract class AbsVideoPresenter {
    protected static final int MSG_RESUME_CHECK = 1;

    protected final Activity activity;
    protected final Context context;
    protected final VideoContext mVideoContext;
    protected boolean isVisible = true;
    protected boolean isResumed;
    protected boolean resumeEnabled;
    protected boolean wasPlaying;
    private boolean active;

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RESUME_CHECK && isResumed && active) {
                resumePlayIfAllowed();
            }
        }
    };

    public AbsVideoPresenter(Activity activity, LifecycleOwner lifecycleOwner, VideoContext videoContext) {
        this.activity = activity;
        this.context = activity;
        this.mVideoContext = videoContext;
        if (lifecycleOwner != null) {
            // Observed from the next main-loop turn, once subclasses have finished constructing:
            // the host's past events are replayed to the observer when it is added.
            handler.post(() -> lifecycleOwner.getLifecycle().addObserver(new HostObserver()));
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** The host is about to start playing. */
    public void onStartPlay() {
        wasPlaying = true;
    }

    public void onCommentReady() {
    }

    public void resumePlayIfAllowed() {
    }

    void onResume() {
        isResumed = true;
    }

    void onPause() {
        isResumed = false;
        handler.removeMessages(MSG_RESUME_CHECK);
        wasPlaying = PlayerManager.getInstance().isPlaying();
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    void onCreate() {
    }

    void onStop() {
    }

    /** The player of this presenter is let go (its host no longer shows it). */
    void onRelease() {
        wasPlaying = false;
        handler.removeMessages(MSG_RESUME_CHECK);
    }

    /** The presenter's part of the screen became visible or hidden. */
    public void onVisibilityChanged(boolean visible) {
        isVisible = visible;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /** Warns that the video plays over a mobile network. */
    public void showNonWifiWarning(Context context) {
        Toast.makeText(context.getApplicationContext(), R.string.video_non_wifi_warning, Toast.LENGTH_SHORT).show();
    }

    private class HostObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void created() {
            onCreate();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void stopped() {
            onStop();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void resumed() {
            onResume();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void paused() {
            onPause();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroyed() {
            onDestroy();
        }
    }
}
