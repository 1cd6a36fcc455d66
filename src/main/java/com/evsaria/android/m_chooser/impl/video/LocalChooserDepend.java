package com.evsaria.android.m_chooser.impl.video;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.evsaria.android.i_chooser.IChooserDepend;

import java.io.File;

/**
 * The chooser's own host parts: previews with the platform VideoView, records into the app's
 * external files, and shares recordings through the app's FileProvider.
 */
public class LocalChooserDepend implements IChooserDepend {
    private final Context context;
    private VideoView videoView;
    private ViewGroup container;

    public LocalChooserDepend(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void attachPreview(Activity activity, ViewGroup container, PreviewListener listener) {
        if (this.container == container && videoView != null) {
            return;
        }
        detachPreview(activity);
        this.container = container;
        videoView = new VideoView(activity);
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void detachPreview(Activity activity) {
        if (videoView != null && container != null) {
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
        if (videoView == null) {
            return;
        }
        videoView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        videoView.setVideoPath(path);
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
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "chooser").getPath();
    }

    @Override
    public String getFileProviderAuthority() {
        return context.getPackageName() + ".fileprovider";
    }
}
