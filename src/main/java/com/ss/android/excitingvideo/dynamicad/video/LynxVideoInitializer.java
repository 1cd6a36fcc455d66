/*
 * Creates and owns the Lynx video stack for one ad bundle. That stack is a player view, a
 * VideoController that wraps the view with stats set up for the bundle's current ad, and a
 * LynxVideoController that drives that wrapper. Lynx attaches the view to a container, asks
 * initController to bind video data, and calls setPosition as the user moves through the bundle's
 * ad list. The same controller instance is returned every time, so each initController call
 * rebinds it rather than creating a new one.
 */
package com.ss.android.excitingvideo.dynamicad.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ad.lynx.api.ILynxVideoController;
import com.ss.android.ad.lynx.api.ILynxVideoInitService;
import com.ss.android.ad.lynx.api.ILynxVideoStatusListener;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.VideoInfo;
import com.ss.android.excitingvideo.util.ExcitingLogger;
import com.ss.android.excitingvideo.video.VideoController;
import com.ss.android.excitingvideo.video.VideoPlayerView;

import java.util.List;

import org.json.JSONObject;

public class LynxVideoInitializer implements ILynxVideoInitService {
    private ViewGroup containerLayout;
    private AdItem currentAd;
    private List<AdItem> adList;
    private VideoController videoHelper;
    private VideoPlayerView videoView;
    private LynxVideoController videoController;

    public LynxVideoInitializer(Context context,
            @NonNull AdBundle adBundle,
            boolean preloadEnabled) {
        this.currentAd = adBundle.getAd();
        this.adList = adBundle.getAdList();
        videoView = new VideoPlayerView(context);
        videoView.initPlayer();
        videoHelper = new VideoController(videoView, currentAd, "reward_lynx");
        videoHelper.initStatsListener(currentAd, "detail_ad", true);
        videoController = new LynxVideoController(context, videoHelper, adBundle, preloadEnabled);
    }

    @Override
    public void setContainerLayout(ViewGroup layout) {
        this.containerLayout = layout;
        // The view fills the container. It must not already have a parent, since ViewGroup.addView
        // rejects a child that is attached elsewhere.
        containerLayout.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * No float layout or cover view is offered; both of these getters return null.
     */
    @Nullable
    @Override
    public ViewGroup getFloatLayout() {
        return null;
    }

    @Nullable
    @Override
    public View getCoverOrVideoLayout() {
        return null;
    }

    @Nullable
    @Override
    public ILynxVideoController initController(@Nullable JSONObject data,
            @Nullable ILynxVideoStatusListener listener) {
        VideoInfo videoModel = VideoInfo.fromJson(data);
        // Landscape layouts get autoStart false and portrait ones get true. For example, width 720
        // and height 1280 make isValidLayout false, so auto is true.
        boolean auto = !isValidLayout(data);
        videoController.bindVideo(videoModel, auto, listener);
        return videoController;
    }

    /**
     * The sizes in data are used only when the bundle has an ad list. Otherwise, or when either
     * side is zero or missing, the result falls back to the current ad's horizontal flag, and it
     * is false when there is no current ad.
     */
    private boolean isValidLayout(@Nullable JSONObject data) {
        if (adList != null && data != null) {
            int width = data.optInt("width");
            int height = data.optInt("height");
            // with a known size, the video counts as landscape unless it is taller than wide
            if (width > 0 && height > 0) {
                return width >= height;
            }
        }
        return currentAd != null && currentAd.isHorizontalVideo();
    }

    @Nullable
    @Override
    public ILynxVideoController getVideoController() {
        return getController();
    }

    @Nullable
    public LynxVideoController getController() {
        return videoController;
    }

    @Override
    public void setPosition(int position) {
        ExcitingLogger.debug("setPosition() called with: position = [" + position + "], mVideoAdList.size " + (adList == null ? 0 : adList.size()));
        // The controller receives the index for every position, including 0.
        if (videoController != null) {
            videoController.setVideoIndex(position);
        }
        // Only positions above 0 and inside the list swap the current ad and reset its stats. For
        // example, 2 in a list of 3 picks item 2, while 3 is ignored; position 0 keeps whatever ad
        // is current.
        if (position > 0) {
            if (adList != null && adList.size() > position) {
                AdItem ad = adList.get(position);
                if (ad != null) {
                    currentAd = ad;
                    if (videoHelper != null) {
                        videoHelper.initStatsListener(ad, "detail_ad", true);
                    }
                }
            }
        }
    }

    public ViewGroup getContainerLayout() {
        return containerLayout;
    }

    public VideoPlayerView getVideoView() {
        return videoView;
    }
}
