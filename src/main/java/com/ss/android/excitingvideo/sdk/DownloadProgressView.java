/*
 * A TextView holding a download status, which starts at IDLE, and an integer progress. Both
 * setters only store their value and do not redraw or change the text.
 */
package com.ss.android.excitingvideo.sdk;

import android.content.Context;
import android.widget.TextView;

/**
 * The download button: its state and the download progress in percent.
 */
public class DownloadProgressView extends TextView {
    public enum Status {
        IDLE, DOWNLOADING, FINISH
    }

    private Status status = Status.IDLE;
    private int progress;

    public DownloadProgressView(Context context) {
        super(context);
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Stored as given, with no clamping to a percent range.
     */
    public void setProgressInt(int progress) {
        this.progress = progress;
    }
}
