package com.evsaria.superb.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evsaria.android.base.model.VideoModel;

/** Checks and sizes of video models. */
public class VideoModelUtils {

    /** A model can play when it has an id or an address. */
    public static boolean isValid(VideoModel videoModel) {
        if (videoModel == null) {
            return false;
        }
        if (!TextUtils.isEmpty(videoModel.getUri())) {
            return true;
        }
        return videoModel.getUrlList() != null && !videoModel.getUrlList().isEmpty()
                && !TextUtils.isEmpty(videoModel.getUrlList().get(0).getUrl());
    }

    /** The first playable address of a model, else null. */
    public static String getPlayUrl(VideoModel videoModel) {
        if (videoModel == null || videoModel.getUrlList() == null) {
            return null;
        }
        for (VideoModel.VideoUrl url : videoModel.getUrlList()) {
            if (url != null && !TextUtils.isEmpty(url.getUrl())) {
                return url.getUrl();
            }
        }
        return null;
    }

    /**
     * Fits a video (width, height) into a container (width, height), keeping its aspect ratio; an
     * unknown video size fills the container.
     */
    public static int[] calculateSize(int[] videoSize, int[] containerSize) {
        int containerWidth = containerSize[0];
        int containerHeight = containerSize[1];
        if (videoSize[0] <= 0 || videoSize[1] <= 0) {
            return new int[]{containerWidth, containerHeight};
        }
        int width = containerWidth;
        int height = (int) ((long) containerWidth * videoSize[1] / videoSize[0]);
        if (containerHeight > 0 && height > containerHeight) {
            height = containerHeight;
            width = (int) ((long) containerHeight * videoSize[0] / videoSize[1]);
        }
        return new int[]{width, height};
    }

    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = getMarginParams(view);
        if (params != null) {
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }
}
