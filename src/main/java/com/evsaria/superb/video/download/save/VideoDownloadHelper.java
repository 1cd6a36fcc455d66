/*
 * Queues a video's play address with the system DownloadManager, to be saved in the shared Movies
 * directory with a notification shown while it runs and after it completes, and tells the user by
 * toast that saving started or failed.
 */
package com.evsaria.superb.video.download.save;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.uikit.base.ToastHelper;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.VideoModelUtils;

/** Saves a video to the public Movies folder through the system download manager. */
public class VideoDownloadHelper {
    /** Returns the download id, or -1 when the model has no address. */
    public static long saveVideo(Activity activity, VideoModel videoModel, long itemId) {
        String url = VideoModelUtils.getPlayUrl(videoModel);
        // With no address, the failure toast shows and nothing is queued.
        if (url == null) {
            ToastHelper.showErrorToast(activity, R.string.video_save_failed);
            return -1;
        }
        // The file is named from the item id, e.g. item 42 saves as Movies/video_42.mp4.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "video_" + itemId + ".mp4")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue only queues the download, so the toast reports a start rather than a finished
        // save; the returned id is the handle for querying it later.
        long id = manager.enqueue(request);
        ToastHelper.showToast(activity, R.string.video_save_started);
        return id;
    }
}
