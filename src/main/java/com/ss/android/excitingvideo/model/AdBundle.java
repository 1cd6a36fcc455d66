package com.ss.android.excitingvideo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads fetched for one reward page, with the index of the one playing.
 */
public class AdBundle {
    private final List<AdItem> adList = new ArrayList<>();
    private int currentIndex;

    public AdBundle(List<AdItem> ads) {
        if (ads != null) {
            adList.addAll(ads);
        }
    }

    public List<AdItem> getAdList() {
        return adList;
    }

    public AdItem getAdItem() {
        return currentIndex >= 0 && currentIndex < adList.size() ? adList.get(currentIndex) : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public AdItem getAdByPosition(int position) {
        return position >= 0 && position < adList.size() ? adList.get(position) : null;
    }

    public AdItem getNextAd() {
        return getAdByPosition(currentIndex + 1);
    }
}
