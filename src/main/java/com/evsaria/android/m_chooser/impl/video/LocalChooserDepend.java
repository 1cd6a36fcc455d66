/*
 * attachPreview puts a new VideoView into a container and detachPreview stops and removes it, so
 * at most one view is held at a time. playPreview does nothing unless a view is attached.
 * getOutputDir and getFileProviderAuthority look up IChooserConfig through ServiceManager on every
 * call.
 */
package com.evsaria.android.m_chooser.impl.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.i_chooser.IChooserConfig;
import com.evsaria.android.i_chooser.IChooserDepend;

/**
 * The chooser's own host parts: previews with the platform VideoView; the save folder and the
 * FileProvider that recordings are shared through come from the app's chooser settings.
 */
public class LocalChooserDepend implements IChooserDepend {
    private VideoView videoView;
    private ViewGroup container;

    @Override
    public void attachPreview(Activity activity, ViewGroup container, PreviewListener listener) {
        // If this container already holds the view, the call returns at once and the listener is
        // not used.
        if (this.container == container && videoView != null) {
            return;
        }
        // Detaching first takes the earlier view out of its old container before a new one is
        // made.
        detachPreview(activity);
        this.container = container;
        videoView = new VideoView(activity);
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void detachPreview(Activity activity) {
        if (videoView != null && container != null) {
            // Playback is stopped before the view is removed.
            videoView.stopPlayback();
            container.removeView(videoView);
        }
        videoView = null;
        container = null;
    }

    @Override
    public void stopPreview(Activity activity) {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void playPreview(Activity activity, View previewArea, int width, int height, String path, long durationSec,
                            PreviewListener listener) {
        // Without a prior attachPreview, the request is dropped.
        if (videoView == null) {
            return;
        }
        // The view is resized to the given size and centred in its container.
        videoView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        videoView.setVideoPath(path);
        // Once prepared, the video loops, and the listener hears onPreviewStart.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            if (listener != null) {
                listener.onPreviewStart();
            }
        });
        videoView.start();
    }

    @Override
    public String getOutputDir() {
        return ServiceManager.getService(IChooserConfig.class).getChooserSaveDir();
    }

    @Override
    public String getFileProviderAuthority() {
        return ServiceManager.getService(IChooserConfig.class).getFileProviderAuth();
    }
}
