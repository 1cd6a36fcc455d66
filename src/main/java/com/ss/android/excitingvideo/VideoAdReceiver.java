package com.ss.android.excitingvideo;

import com.ss.android.excitingvideo.model.AdItem;

/**
 * A page that can switch to another creative of the same ad.
 */
public interface VideoAdReceiver {
    void onCreativeChanged(AdItem adItem);
}
