package com.evsaria.android.m_chooser.impl.video;

import com.evsaria.android.i_chooser.IChooserDepend;

/** Keeps the edit buttons above the preview once the preview plays. */
public class VideoPreviewListener implements IChooserDepend.PreviewListener {
    private final VideoEditButtons buttons;

    public VideoPreviewListener(VideoEditButtons buttons) {
        this.buttons = buttons;
    }

    @Override
    public void onPreviewStart() {
        buttons.getVideoCutView().bringToFront();
        buttons.getVideoStitchView().bringToFront();
    }
}
