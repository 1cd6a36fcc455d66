package com.evsaria.android.i_chooser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** What the host gives the video chooser: the preview player, the recording dir and the file provider. */
public interface IChooserDepend {
    /** Puts the preview player into the container. */
    void attachPreview(Activity activity, ViewGroup container, PreviewListener listener);

    void detachPreview(Activity activity);

    void stopPreview(Activity activity);

    /** Plays the video in the preview area, sized width x height. */
    void playPreview(Activity activity, View previewArea, int width, int height, String path, long durationSec, PreviewListener listener);

    String getOutputDir();

    String getFileProviderAuthority();

    /** Told about the preview's playback. */
    interface PreviewListener {
        void onPreviewStart();
    }
}
