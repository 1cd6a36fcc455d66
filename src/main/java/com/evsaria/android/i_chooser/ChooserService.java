package com.evsaria.android.i_chooser;

import android.app.Activity;

import com.evsaria.android.mi.mp.stitch.VideoModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The media chooser: pick images, pick (and process) a video, preview picked images. */
public interface ChooserService {
    void openChooser(Activity activity, int type, int selectMode, int maxSelect, ChooserCallback callback);

    void openChooser(Activity activity, ChooserConfig config, ChooserCallback callback);

    void previewImages(Activity activity, List<IChooserModel> images, int position);

    void loadVideos(Function1<? super List<VideoModel>, Unit> callback);
}
