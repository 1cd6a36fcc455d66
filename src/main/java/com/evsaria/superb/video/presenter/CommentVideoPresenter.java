/*
 * Presents a video next to its comments and ties playback to the screen lifecycle. Resuming posts
 * a delayed message through the inherited handler, pausing pauses the shared player, and
 * resumePlayIfAllowed restarts playback and then reports readiness to the listener. Every method
 * except the constructor first asks PatchProxy whether the call is redirected and, if so,
 * dispatches it and skips its own body.
 */
package com.evsaria.superb.video.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.superb.video.player.PlayerManager;
import com.evsaria.superb.video.model.VideoContext;

/**
 * 视频评论类
 */
public class CommentVideoPresenter extends AbsVideoPresenter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * May be null, in which case onCommentReady does nothing.
     */
    private CommentListener listener;

    public CommentVideoPresenter(Activity activity, LifecycleOwner lifecycleOwner, VideoContext videoContext, CommentListener l) {
        super(activity, lifecycleOwner, videoContext);
        // Enabled from construction, so both the delayed resume message and resumePlayIfAllowed
        // work by default.
        resumeEnabled = true;
        listener = l;
    }

    @Override
    public void onCommentReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6512, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6512, new Class[0], void.class);
            return;
        }
        if (listener != null)
            listener.onComment();
    }

    @Override
    void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6513, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6513, new Class[0], void.class);
            return;
        }
        super.onResume();
        if (resumeEnabled) {
            // Sent only after super.onResume() has run, delayed by 200 ms.
            handler.sendEmptyMessageDelayed(1, 200);

        }
    }

    @Override
    void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6514, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6514, new Class[0], void.class);
            return;
        }
        super.onPause();
        // Acts on the shared player instance, after the superclass pause.
        PlayerManager.getInstance().pause();
    }


    public void resumePlayIfAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6515, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6515, new Class[0], void.class);
            return;
        }
        // Both flags must be true; if wasPlaying is false, nothing resumes and the listener is not
        // called.
        if (wasPlaying && resumeEnabled) {
            PlayerManager.getInstance().resume();
            boolean wifiAvailable = NetworkUtils.isWifi(activity);
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
            // Without any network, playback still resumes but neither the warning nor the callback
            // happens; on mobile data the warning comes before the callback.
            if (networkAvailable) {
                if (!wifiAvailable) {
                    showNonWifiWarning(activity);
                }
                onCommentReady();
            }
        }
    }

    public interface CommentListener {
        void onComment();
    }
}
