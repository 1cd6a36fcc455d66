package com.evsaria.android.m_chooser;

import android.app.Activity;

import com.evsaria.android.i_chooser.ChooserCallback;
import com.evsaria.android.i_chooser.ChooserConfig;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_chooser.IChooserDepend;
import com.evsaria.android.i_chooser.IChooserModel;
import com.evsaria.android.m_chooser.impl.image.ImageChooserActivity;
import com.evsaria.android.mi.mp.common.IReeditable;
import com.evsaria.android.mi.mp.stitch.VideoModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The chooser service: opens the image or video chooser and keeps, for the chooser screens, the
 * callback of the caller that opened them.
 */
public class ChooserServiceImpl implements ChooserService {
    /** Told the picked files by the image and video choosers. */
    public static ChooserCallback chooserCallback;
    /** Told the processed video when the video chooser was opened with a config. */
    public static VideoCallback videoCallback;
    /** The host's preview player, output dir and file provider, for the video chooser. */
    public static IChooserDepend chooserDepend;

    /** Result of a video chooser opened with a config. */
    public interface VideoCallback {
        void onSuccess(long duration, String videoPath, String coverPath, IReeditable reeditable);

        void onFailed();
    }

    @Override
    public void openChooser(Activity activity, int type, int selectMode, int maxSelect, ChooserCallback callback) {
        chooserCallback = callback;
        ImageChooserActivity.start(activity, type, selectMode, maxSelect, true);
    }

    @Override
    public void openChooser(Activity activity, ChooserConfig config, ChooserCallback callback) {
        ChooserUtils.setDurationRange(config.getMinDuration(), config.getMaxDuration());
        videoCallback = new VideoCallback() {
            @Override
            public void onSuccess(long duration, String videoPath, String coverPath, IReeditable reeditable) {
                callback.onChosen(duration, videoPath, coverPath, reeditable);
            }

            @Override
            public void onFailed() {
                callback.onFail();
            }
        };
        // g5-video: the video chooser is opened here once it builds
    }

    @Override
    public void previewImages(Activity activity, List<IChooserModel> images, int position) {
        // g5-preview
    }

    @Override
    public void loadVideos(Function1<? super List<VideoModel>, Unit> callback) {
        // g5-video
    }
}
