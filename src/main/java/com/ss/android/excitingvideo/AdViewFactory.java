/*
 * Creates an ad view for a density, and loads a URL at a given width with a listener for show and
 * dismiss.
 */
package com.ss.android.excitingvideo;

import android.content.Context;
import android.view.View;

public interface AdViewFactory {

    View createView(Context context, float dpi);

    void loadView(Context context, String url, int width, int widthDpi, VideoStateListener videoStateListener);
}
