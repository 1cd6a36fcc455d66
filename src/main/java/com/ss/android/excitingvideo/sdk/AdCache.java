package com.ss.android.excitingvideo.sdk;

import android.content.Context;

import com.ss.android.excitingvideo.model.RouterParams;

/**
 * Host cache of ad pages that can open an ad page itself; true when it did.
 */
public interface AdCache {
    boolean tryOpen(Context context, RouterParams params);
}
