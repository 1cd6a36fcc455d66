/*
 * Holds the ad list of one reward page, a current index into it and the caller's listeners and
 * page objects. The current ad is derived from currentIndex on each read, so moving the index
 * moves getAdItem, getAd, getVideoAd and getNextAd together; out-of-range indexes yield null
 * rather than throwing. Several fields have two getters under different names returning the same
 * value. Builder makes a bundle holding at most one ad.
 */
package com.ss.android.excitingvideo.model;

import com.ss.android.excitingvideo.AdResultCallback;
import com.ss.android.excitingvideo.AdStatusListener;
import com.ss.android.excitingvideo.fragment.AdComponent;
import com.ss.android.excitingvideo.sdk.LegacyFinishListener;
import com.ss.android.excitingvideo.slide.SlideController;
import com.ss.android.excitingvideo.ui.LandingPageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The ads fetched for one reward page, the index of the one playing, and the caller's listeners
 * that get its progress and reward result.
 */
public class AdBundle {
    /**
     * Filled from the constructor argument and never replaced; getAdList hands out this same list,
     * so callers' changes show up here.
     */
    private final List<AdItem> adList = new ArrayList<>();
    private int currentIndex;
    private int playingIndex;
    private AdStatusListener statusListener;
    private AdResultCallback resultCallback;
    private AdComponent component;
    private LandingPageModel landingPageModel;
    private SlideController slideController;
    private JSONObject requestInfo;
    private LegacyFinishListener finishListener;
    private final VideoState videoInfo = new VideoState();

    /**
     * A null list gives an empty bundle, where every ad lookup returns null.
     */
    public AdBundle(List<AdItem> ads) {
        if (ads != null) {
            adList.addAll(ads);
        }
    }

    public List<AdItem> getAdList() {
        return adList;
    }

    /**
     * For example with two ads, index 1 gives the second ad and index 2 or -1 gives null.
     */
    public AdItem getAdItem() {
        return currentIndex >= 0 && currentIndex < adList.size() ? adList.get(currentIndex) : null;
    }

    // The current ad is read under three names.
    public AdItem getAd() {
        return getAdItem();
    }

    public AdItem getVideoAd() {
        return getAdItem();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * No range check here; an index outside the list is kept and simply makes the ad lookups
     * return null.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /** Which of the ads the Lynx video is playing. */
    public void setPlayingIndex(int index) {
        playingIndex = index;
    }

    public AdItem getAdByPosition(int position) {
        return position >= 0 && position < adList.size() ? adList.get(position) : null;
    }

    /**
     * With three ads and currentIndex 2 the next position is 3, so this returns null on the last
     * ad.
     */
    public AdItem getNextAd() {
        return getAdByPosition(currentIndex + 1);
    }

    public AdStatusListener getStatusListener() {
        return statusListener;
    }

    public AdStatusListener getAdStatusListener() {
        return statusListener;
    }

    public void setStatusListener(AdStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public AdResultCallback getResultCallback() {
        return resultCallback;
    }

    public AdResultCallback getAdResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(AdResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /** The playable component of the ad, if it has one. */
    public AdComponent getComponent() {
        return component;
    }

    public AdComponent getPlayableWrapper() {
        return component;
    }

    public void setComponent(AdComponent component) {
        this.component = component;
    }

    public LandingPageModel getLandingPageModel() {
        return landingPageModel;
    }

    public void setLandingPageModel(LandingPageModel landingPageModel) {
        this.landingPageModel = landingPageModel;
    }

    public SlideController getSlideController() {
        return slideController;
    }

    public void setSlideController(SlideController slideController) {
        this.slideController = slideController;
    }

    public JSONObject getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(JSONObject requestInfo) {
        this.requestInfo = requestInfo;
    }

    public LegacyFinishListener getFinishListener() {
        return finishListener;
    }

    public void setFinishListener(LegacyFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public VideoState getVideoInfo() {
        return videoInfo;
    }

    /** Whether the bundle's video can still be watched; it can't once finished. */
    public static class VideoState {
        private boolean finished;

        /**
         * Starts available; onFinish is one-way, and nothing here makes it available again.
         */
        public boolean isAvailable() {
            return !finished;
        }

        public void onFinish() {
            finished = true;
        }
    }

    public static class Builder {
        private final List<AdItem> ads = new ArrayList<>();

        /**
         * Replaces rather than appends, so repeated calls keep only the last ad, and null leaves
         * the list empty.
         */
        public Builder setVideoAd(AdItem ad) {
            ads.clear();
            if (ad != null) {
                ads.add(ad);
            }
            return this;
        }

        /**
         * The constructor copies the builder's list into its own, so later builder calls don't
         * change a built bundle.
         */
        public AdBundle build() {
            return new AdBundle(ads);
        }
    }
}
