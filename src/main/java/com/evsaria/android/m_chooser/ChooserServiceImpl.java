package com.evsaria.android.m_chooser;

import android.app.Activity;
import android.net.Uri;

import com.bytedance.router.SmartRouter;
import com.evsaria.android.base.model.ImageModel;

import com.evsaria.android.i_chooser.ChooserCallback;
import com.evsaria.android.i_chooser.ChooserConfig;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_chooser.IChooserDepend;
import com.evsaria.android.i_chooser.IChooserModel;
import com.evsaria.android.m_chooser.impl.image.ImageChooserActivity;
import com.evsaria.android.m_chooser.impl.video.LocalChooserDepend;
import com.evsaria.android.m_chooser.impl.video.VideoChooserActivity;
import com.evsaria.android.mi.mp.common.IReeditable;
import com.evsaria.android.mi.mp.stitch.VideoModel;
import com.ss.android.socialbase.mediamanager.MediaModel;
import com.ss.android.socialbase.mediamanager.c;

import java.io.File;
import java.util.ArrayList;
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
        if (chooserDepend == null) {
            chooserDepend = new LocalChooserDepend();
        }
        // A chooser opened with a config hands back one video through videoCallback, which the
        // video chooser does only on its dubbing path.
        VideoChooserActivity.start(activity, config.getEnterFrom(), config.getMaterialType(), false, true);
    }

    @Override
    public void previewImages(Activity activity, List<IChooserModel> images, int position) {
        ArrayList<ImageModel> models = new ArrayList<>();
        for (IChooserModel image : images) {
            models.add(new ImageModel(Uri.fromFile(new File(image.getFilePath())).toString(), image.getWidth(), image.getHeight()));
        }
        SmartRouter.buildRoute(activity, "//image/gallery")
                .withParam("images", models)
                .withParam("position", position)
                .open();
    }

    @Override
    public void loadVideos(Function1<? super List<VideoModel>, Unit> callback) {
        List<VideoModel> videos = new ArrayList<>();
        for (MediaModel media : c.a().a(1)) {
            if (media.getId() != -1) {
                videos.add(new VideoModel(media.getId(), media.getFilePath(), media.getDate(), media.getType(),
                        media.getDuration(), media.getWidth(), media.getHeight()));
            }
        }
        callback.invoke(videos);
    }
}
