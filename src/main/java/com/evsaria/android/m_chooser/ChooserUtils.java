package com.evsaria.android.m_chooser;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.evsaria.android.utils.MediaInfoUtils;
import com.evsaria.android.utils.TaskExecutor;
import com.ss.android.socialbase.mediamanager.MediaModel;

/** The duration range (ms) a picked video must fall in, as the chooser was last opened with. */
public class ChooserUtils {
    private static long minDuration = 0;
    private static long maxDuration = Long.MAX_VALUE;

    public static void setDurationRange(long min, long max) {
        minDuration = min;
        maxDuration = max;
    }

    public static long getMinDuration() {
        return minDuration;
    }

    public static long getMaxDuration() {
        return maxDuration;
    }

    /**
     * Reads a recorded video's size and length off the main thread and hands it to the handler as
     * a MediaModel of the type, in a message with the what.
     */
    public static void importVideo(Activity activity, Fragment fragment, String path, Handler handler, int what, int type, boolean notify) {
        TaskExecutor.getInstance().execute(() -> {
            int[] info = MediaInfoUtils.getVideoInfo(path);
            MediaModel media = new MediaModel(System.currentTimeMillis());
            media.setType(type);
            media.setFilePath(path);
            media.setWidth(info[0]);
            media.setHeight(info[1]);
            media.setDuration(info[2]);
            media.setDate(System.currentTimeMillis() / 1000);
            if (notify) {
                handler.sendMessage(Message.obtain(handler, what, media));
            }
        });
    }
}
