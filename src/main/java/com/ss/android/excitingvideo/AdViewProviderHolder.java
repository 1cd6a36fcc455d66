/*
 * Supplies an AdViewFactory instance through createImageLoader.
 */
package com.ss.android.excitingvideo;

public interface AdViewProviderHolder {
    AdViewFactory createImageLoader();
}
