package com.ss.android.excitingvideo.track;

/**
 * Host sender of tracking urls; when none is set the urls are pinged directly.
 */
public interface TrackUrlSender {
    void send(TrackReportInfo reportInfo);
}
