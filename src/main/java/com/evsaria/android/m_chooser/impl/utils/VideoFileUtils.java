package com.evsaria.android.m_chooser.impl.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Files and sizes of the video chooser. */
public class VideoFileUtils {
    /** The directory path with a trailing separator; the directory is created when missing. */
    public static String getDirPath(String dir) {
        if (dir == null) {
            return "";
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** Milliseconds to whole seconds, rounded to the nearest. */
    public static long toSeconds(long ms) {
        return (ms + 500) / 1000;
    }

    /** The largest size of the video's aspect that fits in maxWidth x maxHeight. */
    public static int[] fitPreviewSize(int width, int height, int maxWidth, int maxHeight) {
        if (width <= 0 || height <= 0) {
            return new int[]{maxWidth, maxHeight};
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /** Opens the system camera to record a video of at most maxSeconds into dir + fileName. */
    public static void startSystemCamera(Activity activity, Fragment fragment, int requestCode, String dir,
                                         String fileName, int maxSeconds, String authority) {
        File output = new File(dir, fileName);
        Uri uri = FileProvider.getUriForFile(activity, authority, output);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
