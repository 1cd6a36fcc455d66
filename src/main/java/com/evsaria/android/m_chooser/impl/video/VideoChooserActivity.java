/*
 * Lets the user pick one video from a grid of device media, preview it, and hand it back, either
 * directly or after a cut, stitch or dubbing cut done by services looked up through d.a, or after
 * recording a new clip with an in-app or system camera. start() passes the entry extras, onCreate
 * wires the views, and initAdapter loads the first page once storage permission is granted. From
 * then on, the media manager listeners registered in onStart and removed in onStop drive
 * reloadMedia, which puts a camera tile first and lets updateSelection keep or pick a video, and
 * refreshPreview plays that video. Results leave through the static callbacks on
 * ChooserServiceImpl: deliverResult hands a list to chooserCallback once and then clears it, while
 * dubbing outcomes go to videoCallback. onStart throws unless ChooserServiceImpl.chooserDepend was
 * set before the activity starts, and the preview, camera and result code read it from then on.
 */
package com.evsaria.android.m_chooser.impl.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ies.sm.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.mediamanager.MediaModel;
import com.ss.android.socialbase.permission.h;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_chooser.IChooserDepend;
import com.evsaria.android.i_chooser.IChooserModel;
import com.evsaria.android.m_chooser.ChooserServiceImpl;
import com.evsaria.android.m_chooser.ChooserUtils;
import com.evsaria.android.m_chooser.R;
import com.evsaria.android.m_chooser.impl.MediaAdapter;
import com.evsaria.android.m_chooser.impl.image.ChooserModelImpl;
import com.evsaria.android.m_chooser.impl.permission.PermissionHelper;
import com.evsaria.android.m_chooser.impl.utils.VideoFileUtils;
import com.evsaria.android.mi.mp.camera.ICameraService;
import com.evsaria.android.mi.mp.common.IReeditable;
import com.evsaria.android.mi.mp.common.IVideoHandleCallback;
import com.evsaria.android.mi.mp.cut.IVideoCutService;
import com.evsaria.android.mi.mp.cut.VideoCutParam;
import com.evsaria.android.mi.mp.stitch.IStitchDepend;
import com.evsaria.android.mi.mp.stitch.IStitchService;
import com.evsaria.android.mi.mp.stitch.StitchParams;
import com.evsaria.android.mi.mp.stitch.VideoModel;
import com.evsaria.android.business_utils.applog.AppLogEvent;
import com.evsaria.android.uikit.base.BaseActivity;
import com.evsaria.android.utils.MediaInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implementing WeakHandler.IHandler is what lets ChooserUtils.importVideo report a system camera
 * recording back into this activity, since the handler given to it routes messages to handleMsg.
 */
public class VideoChooserActivity extends BaseActivity implements WeakHandler.IHandler {

    /**
     * Consulted by the PatchProxy.isSupport check at the top of most methods here; when that check
     * succeeds, the arguments go to PatchProxy.accessDispatch and the method's own body is
     * skipped. The anonymous classes below keep their own field of the same kind.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Launches the chooser with the four extras that onCreate reads back. From an Activity it uses
     * startActivityForResult with code 1000, which differs from the 1001 this activity uses for
     * the system camera; any other Context gets a plain startActivity.
     */
    public static void start(Context context, String from, String source, boolean enableVideoEditor, boolean needDubbing) {
        // Boolean arguments are boxed as a Byte for the redirect check, so enableVideoEditor true
        // becomes Byte 1 and false becomes Byte 0; the same encoding appears wherever a boolean is
        // passed to PatchProxy in this class.
        if (PatchProxy.isSupport(new Object[]{context, from, source, new Byte(enableVideoEditor ? (byte) 1 : (byte) 0), new Byte(needDubbing ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 2879, new Class[]{Context.class, String.class, String.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, from, source, new Byte(enableVideoEditor ? (byte) 1 : (byte) 0), new Byte(needDubbing ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 2879, new Class[]{Context.class, String.class, String.class, boolean.class, boolean.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(context, VideoChooserActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("source", source);
            intent.putExtra("enable_video_editor", enableVideoEditor);
            intent.putExtra("need_dubbing", needDubbing);
            // Only an Activity can receive a result, so other contexts fall back to startActivity
            // without a request code.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1000);
            } else {
                context.startActivity(intent);
            }
        }
    }

    // UI
    private FrameLayout videoContainer;
    /**
     * The measured size of previewView bounds the fitted preview in refreshPreview; cutView and
     * stitchView come from VideoEditButtons, and updateActionButtons gives both the same
     * visibility.
     */
    private View previewView, cutView, stitchView;
    /**
     * Shown whenever selectedMedia is null; onCreate picks its message by whether the minimum
     * duration is zero.
     */
    private TextView emptyHintView;
    private GridView gridView;
    private TextView finishButton;

    private View loadingView;
    /**
     * Supplies the cut and stitch views and is passed to VideoPreviewListener when onStart builds
     * previewHelper.
     */
    private VideoEditButtons videoActions;
    // 变量
    private final int requestCode = 1001;
    /**
     * handleMsg acts only on messages whose what equals this value, and the same number is passed
     * to ChooserUtils.importVideo along with the handler.
     */
    private final int pickLimit = 100;

    // 选择的视频
    private MediaModel selectedMedia;

    /**
     * Copied from ChooserServiceImpl.chooserDepend in onStart, which throws if it is missing, so
     * code running after onStart, such as onPause, refreshPreview, openCamera and
     * onActivityResult, reads it directly.
     */
    private IChooserDepend chooserDepend;

    // 跳转来源以及相机等需要的
    private String enterFrom;
    /**
     * source goes into VideoCutParam, StitchParams and the log events; enterFrom goes into
     * StitchParams and the logs, while cut parameters use the fixed page name video_select
     * instead.
     */
    private String source;

    // 是否允许视频编辑，即是否显示剪裁与拼接入口
    private boolean enableVideoEditor;
    // 是否需要配音
    private boolean needDubbing;

    // adapter
    private MediaAdapter adapter;
    /**
     * A value of -1 in columnCount or in either spacing makes onCreate leave the GridView's own
     * setting; spacings are in dp and are converted with UIUtils.dip2Px, e.g. 6 dp at density 3.0
     * becomes 18 px.
     */
    private int columnCount = 3;
    private int horizontalSpacing = 6;
    private int verticalSpacing = 6;
    /**
     * onCreate overwrites this field in place with its pixel value, or with 0 when it is -1, so by
     * the time initAdapter passes it to MediaAdapter it holds pixels, whereas horizontalSpacing is
     * passed as the dp number.
     */
    private int horizontalPadding = 6;

    /**
     * Set in loadMedia and cleared by loadListener; reloadMedia returns early while it is true, so
     * the grid is not rebuilt in the middle of a load.
     */
    private boolean loading = false;
    /**
     * Count passed to mediaManager in loadMedia, reloadMedia and handleMsg.
     */
    private int pageSize = 4;

    /**
     * Created with this activity as its IHandler, so handleMsg receives its messages; it also
     * carries the 2000 ms delay that re-enables the camera tile.
     */
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Set to the current time in milliseconds followed by .mp4 when the system camera is launched,
     * and read in onActivityResult to rebuild the expected output path inside the output directory
     * of chooserDepend.
     */
    private String outputFileName;
    /**
     * Initialized from c.a() when the activity object is built; initAdapter calls
     * c.a(getApplicationContext()) and reads c.a() again only if this is still null.
     */
    private com.ss.android.socialbase.mediamanager.c mediaManager = com.ss.android.socialbase.mediamanager.c.a();
    /**
     * Passed to MediaAdapter along with the grid geometry.
     */
    private int selectionMode = 1;
    /**
     * Guards the camera tile: itemClickListener clears it before opening a camera, and the handler
     * sets it back after 2000 ms.
     */
    private boolean clickEnabled = true;
    /**
     * Built once in onStart from videoActions and reused for every attachPreview and playPreview
     * call.
     */
    private VideoPreviewListener previewHelper;
    /**
     * Cleared right after a cut is launched and set again in onResume, so taps made before the
     * activity resumes start no second cut; stitchReady does the same for stitching.
     */
    private boolean cutReady = false;
    private boolean stitchReady = false;

    @Override
    public int getLayoutRes() {
        return R.layout.chooser_activity_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 2880, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 2880, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent, both strings stay null and both flags stay false.
        if (intent != null) {
            enterFrom = intent.getStringExtra("from");
            source = intent.getStringExtra("source");
            enableVideoEditor = intent.getBooleanExtra("enable_video_editor", false);
            needDubbing = intent.getBooleanExtra("need_dubbing", false);
        }

        gridView = findViewById(R.id.chooser_gv_video);
        gridView.setOnItemClickListener(itemClickListener);
        // Lets grid rows scroll through the side padding set below instead of being clipped at it.
        gridView.setClipToPadding(false);
        if (columnCount != -1) {
            gridView.setNumColumns(columnCount);
        }
        if (horizontalSpacing != -1) {
            gridView.setHorizontalSpacing((int) UIUtils.dip2Px(this, horizontalSpacing));
        }
        if (verticalSpacing != -1) {
            gridView.setVerticalSpacing((int) UIUtils.dip2Px(this, verticalSpacing));
        }
        // -1 means no side padding; any other value is converted from dp, e.g. 6 dp at density 2.0
        // gives 12 px, and the result replaces the field.
        if (horizontalPadding == -1) {
            horizontalPadding = 0;
        } else {
            horizontalPadding = (int) UIUtils.dip2Px(this, horizontalPadding);
        }
        gridView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        finishButton = findViewById(R.id.chooser_tv_finish);
        finishButton.setOnClickListener(clickListener);

        loadingView = findViewById(R.id.loading_progress);
        findViewById(R.id.chooser_iv_close).setOnClickListener(clickListener);

        emptyHintView = findViewById(R.id.chooser_v_no_video);
        // A minimum of zero means only the upper bound can reject a video, so the single-bound
        // message is used; otherwise the two-bound message is used. isValidDuration chooses its
        // toast the same way.
        if (ChooserUtils.getMinDuration() == 0) {
            emptyHintView.setText(R.string.chooser_video_invalid_single);
        } else {
            emptyHintView.setText(R.string.chooser_video_invalid_double);
        }
        previewView = findViewById(R.id.chooser_rl_video_preview);
        videoContainer = findViewById(R.id.fl_video);

        // Both edit views share clickListener, which tells them apart by id; their visibility is
        // set later by updateActionButtons.
        videoActions = new VideoEditButtons(this);
        cutView = videoActions.getVideoCutView();
        cutView.setOnClickListener(clickListener);
        stitchView = videoActions.getVideoStitchView();
        stitchView.setOnClickListener(clickListener);

        // Runs last because it needs gridView and, through loadMedia, loadingView.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2881, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Calls e() on the shared manager and clears both static callbacks, so a result arriving
        // after destruction is dropped by the null checks in deliverResult, onDubbingFinished and
        // the dubbing failure path.
        com.ss.android.socialbase.mediamanager.c.a().e();
        ChooserServiceImpl.chooserCallback = null;
        ChooserServiceImpl.videoCallback = null;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2882, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2882, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // onStart has run by now, so chooserDepend and previewHelper are set; this attach pairs
        // with the detach in onPause.
        if (chooserDepend != null) {
            chooserDepend.attachPreview(this, videoContainer, previewHelper);
        }
        // Re-arms the cut and stitch buttons after returning from those screens, then rebuilds the
        // grid unless a load is still running.
        cutReady = true;
        stitchReady = true;
        reloadMedia();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2883, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        chooserDepend.detachPreview(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2884, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2884, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Unregisters the three listeners added in onStart, so manager notifications stop reaching
        // this activity while it is stopped; onStart adds them again on return.
        adapter.onStop();
        mediaManager.b(loadListener);
        mediaManager.b(mediaListener);
        mediaManager.b(cameraListener);
    }

    private void startCut() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2885, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2885, new Class[0], Void.TYPE);
            return;
        }
        // Ignores taps when nothing is selected, or when a cut launched earlier has not yet been
        // followed by onResume.
        if (selectedMedia == null || !cutReady) { return;}
        // Logged before the cut service lookup, so the tap is recorded even when no service is
        // found.
        AppLogEvent.Builder.create("cut_click").setModule("cell_take").setAction("click").setPage("video_select").setMediaType("video").setEnterFrom(enterFrom).setSource(source).post();
        // The cut works on the path of the selected file; on success, onCutFinished builds the
        // result.
        cutVideo(new VideoCutParam.Builder()
                .setSrcPath(selectedMedia.getFilePath())
                .setEnterFrom("video_select")
                .setSource(source)
                .build()
        );
        cutReady = false;
    }

    public void cutVideo(VideoCutParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, patchRedirect, false, 2886, new Class[]{VideoCutParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, patchRedirect, false, 2886, new Class[]{VideoCutParam.class}, Void.TYPE);
            return;
        }
        // Returns without feedback when no cut service is registered; isCutAvailable does the same
        // lookup, so updateActionButtons hides the cut view in that case.
        IVideoCutService service = d.a(IVideoCutService.class);
        if (service == null) { return; }
        // On success, the duration and output path go to onCutFinished; the cover path and
        // reeditable are not used.
        service.cut(this, param, new IVideoHandleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHandleSuccess(long duration, String processedPath, String coverPath, IReeditable reeditable) {
                if (PatchProxy.isSupport(new Object[]{new Long(duration), processedPath, coverPath, reeditable}, this, changeQuickRedirect, false, 2917, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(duration), processedPath, coverPath, reeditable}, this, changeQuickRedirect, false, 2917, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE);
                } else {
                    onCutFinished(duration, processedPath);
                }
            }

            @Override
            public void onHandleFailed() {
            }
        });
    }

    private void startStitch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2887, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2887, new Class[0], Void.TYPE);
            return;
        }
        // Same guard as startCut, with stitchReady in place of cutReady.
        if (selectedMedia == null || !stitchReady) { return; }
        // Copies the id, path, date, type, duration and size of the selected media into the model
        // that the stitch service takes.
        VideoModel videoModel = new VideoModel(selectedMedia.getId(), selectedMedia.getFilePath(), selectedMedia.getDate(), selectedMedia.getType(), selectedMedia.getDuration(), selectedMedia.getWidth(), selectedMedia.getHeight());
        StitchParams stitchParams = new StitchParams(videoModel, null, null, enterFrom, source);
        stitchVideos(stitchParams);
        stitchReady = false;
        // Logged after the stitch is launched, whereas startCut logs before launching.
        AppLogEvent.Builder.obtain("splice_click").setModule("cell_take").setPage("video_select").setAction("click").setEnterFrom(enterFrom).setSource(source).post();
    }

    private void stitchVideos(StitchParams stitchParams) {
        if (PatchProxy.isSupport(new Object[]{stitchParams}, this, patchRedirect, false, 2888, new Class[]{StitchParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stitchParams}, this, patchRedirect, false, 2888, new Class[]{StitchParams.class}, Void.TYPE);
            return;
        }
        // The lookup through d.a can return null, and then nothing happens.
        IStitchService service = d.a(IStitchService.class);
        if (service == null) {
            return;
        }
        // The stitch service gets a loader that forwards its callback to the ChooserService found
        // by d.a; if none is registered, this code does not invoke the callback.
        service.init(new IStitchDepend() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void loadVideos(Function1<? super List<VideoModel>, Unit> function) {
                if (PatchProxy.isSupport(new Object[]{function}, this, patchRedirect, false, 2918, new Class[]{Function1.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{function}, this, patchRedirect, false, 2918, new Class[]{Function1.class}, Void.TYPE);
                } else {
                    ChooserService stitchService = d.a(ChooserService.class);
                    if (stitchService != null) {
                        stitchService.loadVideos(function);
                    }
                }
            }
        });
        service.stitch(this, stitchParams, new IVideoHandleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHandleSuccess(long duration, String processedPath, String coverPath, IReeditable reeditable) {
                if (PatchProxy.isSupport(new Object[]{new Long(duration), processedPath, coverPath, reeditable}, this, changeQuickRedirect, false, 2919, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(duration), processedPath, coverPath, reeditable}, this, changeQuickRedirect, false, 2919, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE);
                    return;
                }

                // The result list can hold zero, one or two entries, with the cover first; each is
                // added only when getVideoInfo reports width, height and duration all above 1.
                List<MediaModel> chosenMedias = new ArrayList<>();
                // Index 0 is used as width, 1 as height and 2 as duration, matching the setters
                // below. For example, {720, 1280, 0} fails on duration and the cover is left out,
                // while {720, 1280, 5000} is added.
                int[] coverProperty = MediaInfoUtils.getVideoInfo(coverPath);
                if (coverProperty[0] > 1 && coverProperty[1] > 1 && coverProperty[2] > 1) {
                    // Type 1 is the same value updateSelection requires of a video in the grid.
                    MediaModel media = new MediaModel(0);
                    media.setType(1);
                    media.setFilePath(coverPath);
                    media.setWidth(coverProperty[0]);
                    media.setHeight(coverProperty[1]);
                    media.setDuration(coverProperty[2]);
                    chosenMedias.add(media);
                }
                int[] videoProperty = MediaInfoUtils.getVideoInfo(processedPath);
                if (videoProperty[0] > 1 && videoProperty[1] > 1 && videoProperty[2] > 1) {
                    MediaModel media = new MediaModel(0);
                    media.setType(1);
                    media.setFilePath(processedPath);
                    media.setWidth(videoProperty[0]);
                    media.setHeight(videoProperty[1]);
                    media.setDuration(videoProperty[2]);
                    chosenMedias.add(media);
                }
                // Delivered before finishing; if chooserCallback was already used or cleared,
                // deliverResult does nothing and the activity still closes.
                deliverResult(ChooserModelImpl.wrapper(chosenMedias));
                finish();
            }

            @Override
            public void onHandleFailed() {
            }
        });
    }

    /**
     * Builds a single-entry result for the cut output: the duration comes from the cut service,
     * while width and height are copied from the originally selected media rather than read from
     * the new file.
     */
    private void onCutFinished(long duration, String processedPath) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), processedPath}, this, patchRedirect, false, 2889, new Class[]{long.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration), processedPath}, this, patchRedirect, false, 2889, new Class[]{long.class, String.class}, Void.TYPE);
            return;
        }
        MediaModel media = new MediaModel(0);
        media.setType(1);
        media.setFilePath(processedPath);
        media.setWidth(selectedMedia.getWidth());
        media.setHeight(selectedMedia.getHeight());
        media.setDuration(duration);
        List<MediaModel> chosenMedias = new ArrayList<>();
        chosenMedias.add(media);

        deliverResult(ChooserModelImpl.wrapper(chosenMedias));
        finish();
    }

    /**
     * Calls e() on the manager and returns an empty list to chooserCallback; finish() only
     * schedules closing, so the delivery after it still runs.
     */
    private void cancelSelection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2890, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2890, new Class[0], Void.TYPE);
            return;
        }
        mediaManager.e();
        finish();
        deliverResult(new ArrayList<>());
    }

    private void confirmSelection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2891, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2891, new Class[0], Void.TYPE);
            return;
        }
        // In dubbing mode only the first entry of the f() list from the manager is used; an empty
        // list or a null first entry closes the activity without calling either callback.
        if (needDubbing) {
            List<MediaModel> list = com.ss.android.socialbase.mediamanager.c.a().f();
            if (list.isEmpty() || list.get(0) == null) {
                finish();
                return;
            }
            VideoCutParam param = new VideoCutParam.Builder()
                    .setSrcPath(list.get(0).getFilePath())
                    .setEnterFrom("video_select")
                    .setSource(source)
                    .build();
            // With no cut service, videoCallback is told of the failure and the activity closes;
            // with one, the activity stays open until a callback arrives.
            IVideoCutService cutService = d.a(IVideoCutService.class);
            if (cutService == null) {
                if (ChooserServiceImpl.videoCallback != null) {
                    ChooserServiceImpl.videoCallback.onFailed();
                }
                finish();
                return;
            }
            // Success hands the outputs to onDubbingFinished; failure only notifies videoCallback
            // and leaves the activity open.
            cutService.cutForDubbing(
                    this, param, new IVideoHandleCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onHandleSuccess(long duration, String processedPath, String coverPath, IReeditable reeditable) {
                            if (PatchProxy.isSupport(new Object[]{new Long(duration), processedPath, coverPath, reeditable}, this, changeQuickRedirect, false, 2920, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Long(duration), processedPath, coverPath, reeditable}, this, changeQuickRedirect, false, 2920, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE);
                                return;
                            }
                            onDubbingFinished(duration, processedPath, coverPath, reeditable);
                        }

                        @Override
                        public void onHandleFailed() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2921, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2921, new Class[0], Void.TYPE);
                                return;
                            }
                            if (ChooserServiceImpl.videoCallback != null) {
                                ChooserServiceImpl.videoCallback.onFailed();
                            }
                        }
                    });
        } else {
            // Without dubbing, the whole f() list is wrapped and sent to chooserCallback.
            finish();
            deliverResult(ChooserModelImpl.wrapper(com.ss.android.socialbase.mediamanager.c.a().f()));
        }
    }

    /**
     * Delivery happens once: the callback is cleared right after use, so a second call, e.g.
     * cancelSelection after a confirm, reaches nobody.
     */
    private void deliverResult(List<IChooserModel> gallery) {
        if (PatchProxy.isSupport(new Object[]{gallery}, this, patchRedirect, false, 2892, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gallery}, this, patchRedirect, false, 2892, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (ChooserServiceImpl.chooserCallback != null) {
            ChooserServiceImpl.chooserCallback.onChosen(gallery);
            ChooserServiceImpl.chooserCallback = null;
        }
    }

    private void onDubbingFinished(long duration, String videoPath, String previewCover, final IReeditable reeditable) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), videoPath, previewCover, reeditable}, this, patchRedirect, false, 2893, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration), videoPath, previewCover, reeditable}, this, patchRedirect, false, 2893, new Class[]{long.class, String.class, String.class, IReeditable.class}, Void.TYPE);
            return;
        }
        // Nothing is reported when videoCallback is unset, e.g. after onDestroy cleared it.
        if (ChooserServiceImpl.videoCallback == null) {
            return;
        }
        // A missing reeditable or cover is reported as a failure, even when the video path is
        // present.
        if (reeditable == null || previewCover == null) {
            ChooserServiceImpl.videoCallback.onFailed();
        } else {
            // The reeditable is wrapped so that accept and refuse also close this activity, while
            // reedit only forwards and keeps the chooser open.
            ChooserServiceImpl.videoCallback.onSuccess(duration, videoPath, previewCover, new IReeditable() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void accept() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2922, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2922, new Class[0], Void.TYPE);
                        return;
                    }
                    reeditable.accept();
                    finish();
                }

                @Override
                public void refuse() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2923, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2923, new Class[0], Void.TYPE);
                        return;
                    }
                    reeditable.refuse();
                    finish();
                }

                @Override
                public void reedit() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2924, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2924, new Class[0], Void.TYPE);
                        return;
                    }
                    reeditable.reedit();
                }
            });
        }
    }

    private void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2894, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2894, new Class[0], Void.TYPE);
            return;
        }
        if (mediaManager == null) {
            com.ss.android.socialbase.mediamanager.c.a(getApplicationContext());
            mediaManager = com.ss.android.socialbase.mediamanager.c.a();
        }
        // The grid geometry from the fields goes to the adapter; see horizontalPadding for the
        // units.
        adapter = new MediaAdapter(this, 0, selectionMode, columnCount, horizontalSpacing, horizontalPadding);
        // The adapter gets the same minimum and maximum that isValidDuration and updateSelection
        // check.
        adapter.setDurationRange(ChooserUtils.getMinDuration(), ChooserUtils.getMaxDuration());
        gridView.setAdapter(adapter);

        // With storage permission, the first page loads at once; otherwise loading waits for the
        // request started through h.a(this).
        if (PermissionHelper.hasStoragePermission(this)) {
            loadMedia();
        } else {
            h.a(this).a(new com.ss.android.socialbase.permission.b.c() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void a(String... permissions) {
                    if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, 2925, new Class[]{String[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, 2925, new Class[]{String[].class}, Void.TYPE);
                        return;
                    }
                    loadMedia();
                }

                @Override
                public void b(String... permissions) {
                    if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, 2926, new Class[]{String[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, 2926, new Class[]{String[].class}, Void.TYPE);
                        return;
                    }
                    // On the b callback, media still loads if a fresh check finds that storage
                    // permission is granted.
                    if (PermissionHelper.hasStoragePermission(VideoChooserActivity.this)) {
                        loadMedia();
                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    private void loadMedia() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2895, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2895, new Class[0], Void.TYPE);
            return;
        }
        // loading is raised and the spinner shown before the page is requested; loadListener
        // clears both when the manager reports back.
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        mediaManager.a(pageSize, false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2896, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2896, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Listeners are registered here and removed in onStop, so they are active only while the
        // activity is started.
        adapter.onStart();
        mediaManager.a(loadListener);
        mediaManager.a(mediaListener);
        mediaManager.a(cameraListener);

        chooserDepend = ChooserServiceImpl.chooserDepend;
        if (chooserDepend == null) {
            // Callers must set ChooserServiceImpl.chooserDepend before the activity starts;
            // otherwise the activity throws here.
            throw new RuntimeException("chooser depend not set!");
        }
        // Created once and kept across stop and start, since it depends only on videoActions.
        if (previewHelper == null) {
            previewHelper = new VideoPreviewListener(videoActions);
        }
    }

    private void openCamera() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2897, new Class[0], Void.TYPE);
            return;
        }
        // A non-empty file provider authority is required even for the in-app camera; an empty one
        // throws before any camera opens.
        String fileProviderAuth = chooserDepend.getFileProviderAuthority();
        boolean hasFileProvider = TextUtils.isEmpty(fileProviderAuth) ? false : true;
        if (!hasFileProvider) {
            throw new RuntimeException("not set file provider auth!");
        }

        ICameraService service = d.a(ICameraService.class);
        if (service != null) {
            ICameraService.CameraParams params = new ICameraService.CameraParams();
            // Read from the intent again with a default of true, unlike onCreate, whose
            // enableVideoEditor defaults to false when the extra is missing.
            boolean showCut = getIntent().getBooleanExtra("enable_video_editor", true);
            params.setShowCut(showCut);
            if (needDubbing) {
                service.enterWithDubbing(this, params, new ICameraService.ICameraDubbingCallback() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onFinished(String videoPath, String previewPath, IReeditable reedit) {
                        if (PatchProxy.isSupport(new Object[]{videoPath, previewPath, reedit}, this, patchRedirect, false, 2929, new Class[]{String.class, String.class, IReeditable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{videoPath, previewPath, reedit}, this, patchRedirect, false, 2929, new Class[]{String.class, String.class, IReeditable.class}, Void.TYPE);
                            return;
                        }
                        // A recording with an empty path or with no file on disk is dropped
                        // silently, and the chooser stays open.
                        if (StringUtils.isEmpty(videoPath) || !(new File(videoPath)).exists()) {
                            return;
                        }
                        onCameraResult(videoPath, previewPath, reedit);
                    }
                });
            } else {
                service.enter(this, params, new ICameraService.ICameraCallback() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onFinished(String videoPath) {
                        if (PatchProxy.isSupport(new Object[]{videoPath}, this, patchRedirect, false, 2911, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{videoPath}, this, patchRedirect, false, 2911, new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        if (StringUtils.isEmpty(videoPath) || !(new File(videoPath)).exists()) {
                            return;
                        }
                        // Without dubbing there is no cover or reeditable to pass on.
                        onCameraResult(videoPath, null, null);
                    }
                });

            }
            // The status param tells the in-app camera (self) apart from the system camera
            // (system) in otherwise identical events.
            AppLogEvent.Builder.create("camera_icon_click").setModule("cell_take").setAction("click").setMediaType("video").setPage("video_select").addParam("status", "self").post();
        } else {
            // When no in-app camera service exists, audio, camera and storage permissions are
            // requested before the system camera is started.
            h.a(this).a(
                    new com.ss.android.socialbase.permission.b.c() {
                        public static ChangeQuickRedirect patchRedirect;
                        @Override
                        public void a(String... permissions) {
                            if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, 2912, new Class[]{String[].class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, 2912, new Class[]{String[].class}, Void.TYPE);
                                return;
                            }
                            // The name is kept in a field because onActivityResult needs it to
                            // find the file.
                            outputFileName = System.currentTimeMillis() + ".mp4";
                            // Started with requestCode 1001; the maximum duration is passed as an
                            // int after toSeconds converts it.
                            VideoFileUtils.startSystemCamera(VideoChooserActivity.this, null, requestCode,
                                    VideoFileUtils.getDirPath(chooserDepend.getOutputDir()), outputFileName,
                                    (int) VideoFileUtils.toSeconds(ChooserUtils.getMaxDuration()), fileProviderAuth);
                        }

                        @Override
                        public void b(String... permissions) {
                        }
                    }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"
            );
            AppLogEvent.Builder.create("camera_icon_click").setModule("cell_take").setAction("click").setMediaType("video").setPage("video_select").addParam("status", "system").post();
        }
    }

    private void selectMedia(MediaModel media) {
        if (PatchProxy.isSupport(new Object[]{media}, this, patchRedirect, false, 2898, new Class[]{MediaModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{media}, this, patchRedirect, false, 2898, new Class[]{MediaModel.class}, Void.TYPE);
            return;
        }
        // A tap on an out-of-range video shows a toast and changes nothing.
        if (!isValidDuration(media)) { return;}
        // Calls e() and then b(media) on the manager. selectedMedia is not assigned here; in this
        // class only cameraListener and updateSelection assign it.
        com.ss.android.socialbase.mediamanager.c.a().e();
        com.ss.android.socialbase.mediamanager.c.a().b(media);
        // A preview of the previous choice is stopped when there was one.
        if (selectedMedia != null) {
            chooserDepend.stopPreview(this);
        }
    }

    private boolean isValidDuration(MediaModel media) {
        if (PatchProxy.isSupport(new Object[]{media}, this, patchRedirect, false, 2899, new Class[]{MediaModel.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{media}, this, patchRedirect, false, 2899, new Class[]{MediaModel.class}, Boolean.TYPE);
        } else {
            // Compares toSeconds(duration) times 1000 with the ChooserUtils bounds, both
            // inclusive. With bounds 3000 and 60000, a product of 3000 or 60000 passes, and 61000
            // fails with a toast.
            long duration = VideoFileUtils.toSeconds(media.getDuration()) * 1000;
            if (duration < ChooserUtils.getMinDuration() || duration > ChooserUtils.getMaxDuration()) {
                if (ChooserUtils.getMinDuration() == 0) {
                    showToast(R.string.chooser_video_invalid_single);
                } else {
                    showToast(R.string.chooser_video_invalid_double);
                }
                return false;
            }
            return true;
        }
    }

    private void showToast(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect, false, 2900, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, patchRedirect, false, 2900, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The padding is scaled by the system display density: 20 by 10 dp becomes 40 by 20 px at
        // density 2.0.
        float density = Resources.getSystem().getDisplayMetrics().density;
        Toast toast = new Toast(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xE5FC4141);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A 100 px corner radius rounds both ends of the single-line label.
        gradientDrawable.setCornerRadius(100f);
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setText(resId);
        view.setMaxLines(1);
        view.setTextSize(12);
        int horizontal = (int) (20f * density);
        int vertical = (int) (10f * density);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setBackground(gradientDrawable);
        // Centered on screen instead of at the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void refreshPreview() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2901, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2901, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid()) { return;}

        finishButton.setEnabled(selectedMedia != null);
        if (selectedMedia != null) {
            // 先解除预览的绑定
            chooserDepend.detachPreview(this);
            // 延时后重新绑定并播放所选视频的预览
            finishButton.postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2913, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2913, new Class[0], Void.TYPE);
                        return;
                    }
                    // Skipped when mStatusActive is false by the time the 100 ms delay ends, so
                    // nothing is attached or played then.
                    if(!mStatusActive){
                        return;
                    }
                    chooserDepend.attachPreview(VideoChooserActivity.this, videoContainer, previewHelper);
                    // The width and height of the video (indices 0 and 1) are fitted into the
                    // measured size of previewView; the two results of fitPreviewSize are used as
                    // the playback width and height.
                    int[] mediaProps = MediaInfoUtils.getVideoInfo(selectedMedia.getFilePath());
                    int[] props = VideoFileUtils.fitPreviewSize(mediaProps[0], mediaProps[1], previewView.getMeasuredWidth(), previewView.getMeasuredHeight());
                    chooserDepend.playPreview(VideoChooserActivity.this, previewView, props[0], props[1], selectedMedia.getFilePath(),
                            VideoFileUtils.toSeconds(selectedMedia.getDuration()), previewHelper);
                }
            }, 100);
        }
        emptyHintView.setVisibility(selectedMedia == null ? View.VISIBLE : View.GONE);
        updateActionButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 2902, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 2902, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // A cancelled result returns before super.onActivityResult, as the missing-file case below
        // does.
        if (resultCode == RESULT_CANCELED) return;
        if (requestCode == this.requestCode) {
            // Rebuilds the path from the output directory and the name chosen in openCamera.
            String outputFilePath = VideoFileUtils.getDirPath(chooserDepend.getOutputDir()) + outputFileName;
            if (StringUtils.isEmpty(outputFilePath) || !(new File(outputFilePath).exists())) {
                return;
            }
            // Hands over handler and pickLimit, the pair that handleMsg checks for.
            ChooserUtils.importVideo(this, null, outputFilePath, handler, pickLimit, 1, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onCameraResult(String videoPath, String previewCover, IReeditable reedit) {
        if (PatchProxy.isSupport(new Object[]{videoPath, previewCover, reedit}, this, patchRedirect, false, 2903, new Class[]{String.class, String.class, IReeditable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoPath, previewCover, reedit}, this, patchRedirect, false, 2903, new Class[]{String.class, String.class, IReeditable.class}, Void.TYPE);
            return;
        }
        // 验证合法性后，返回
        int[] extras = MediaInfoUtils.getVideoInfo(videoPath);
        // Indices 2, 0 and 1 of getVideoInfo are used as duration, width and height, as in the
        // stitch path.
        MediaModel media = new MediaModel(0);
        media.setDuration(extras[2]);
        media.setWidth(extras[0]);
        media.setHeight(extras[1]);
        media.setFilePath(videoPath);
        media.setType(1);
        // An out-of-range recording shows a toast and leaves the chooser open.
        if (isValidDuration(media)) {
            if (needDubbing) {
                // Dubbing results go to videoCallback with the measured duration; the plain path
                // wraps the media directly in ChooserModelImpl and sends it to chooserCallback.
                onDubbingFinished(extras[2], videoPath, previewCover, reedit);
            } else {
                finish();

                List<IChooserModel> chosenMedias = new ArrayList<>();
                chosenMedias.add(new ChooserModelImpl(media));
                deliverResult(chosenMedias);
            }
        }
    }


    private com.ss.android.socialbase.mediamanager.c.a mediaListener = new com.ss.android.socialbase.mediamanager.c.a() {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void a(int media) {
            if (PatchProxy.isSupport(new Object[]{new Integer(media)}, this, patchRedirect, false, 2914, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(media)}, this, patchRedirect, false, 2914, new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            reloadMedia();
        }
    };

    private com.ss.android.socialbase.mediamanager.c.b loadListener = new com.ss.android.socialbase.mediamanager.c.b() {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void a(boolean needClear, List<MediaModel> mediaList) {
            if (PatchProxy.isSupport(new Object[]{new Byte(needClear ? (byte) 1 : (byte) 0), mediaList}, this, patchRedirect, false, 2915, new Class[]{boolean.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(needClear ? (byte) 1 : (byte) 0), mediaList}, this, patchRedirect, false, 2915, new Class[]{boolean.class, List.class}, Void.TYPE);
                return;
            }
            // loading is cleared before the view check, so a later reloadMedia is not blocked even
            // when the views are gone.
            loading = false;
            if (!isViewValid()) { return; }
            loadingView.setVisibility(View.INVISIBLE);
            // Only a load reporting needClear rebuilds the grid here; the list passed in is not
            // used.
            if (needClear) {
                reloadMedia();
            }
        }
    };

    private com.ss.android.socialbase.mediamanager.c.c_2 cameraListener = new com.ss.android.socialbase.mediamanager.c.c_2() {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void a() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2916, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2916, new Class[0], Void.TYPE);
                return;
            }
            // The first entry of the f() list from the manager becomes selectedMedia and the
            // preview is refreshed; an empty list keeps the current selection.
            List<MediaModel> selection = com.ss.android.socialbase.mediamanager.c.a().f();
            if (!Lists.isEmpty(selection)) {
                selectedMedia = selection.get(0);
                refreshPreview();
            }
        }
    };

    private void reloadMedia() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2904, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2904, new Class[0], Void.TYPE);
            return;
        }
        // While a load runs, the rebuild is skipped; loadListener calls back here when the load
        // reports needClear.
        if (loading) {
            return;
        }
        List<MediaModel> medias = new ArrayList<>();
        List<MediaModel> datas = mediaManager.a(pageSize);
        // The camera tile is placed at position 0, ahead of the page from the manager;
        // itemClickListener opens the camera for entries with id -1, and updateSelection skips
        // them.
        medias.add(MediaModel.buildCameraModel(1));
        medias.addAll(datas);
        // The selection is settled before the adapter receives the list.
        updateSelection(medias);
        adapter.setMedias(medias);
    }

    private void updateSelection(List<MediaModel> datas) {
        if (PatchProxy.isSupport(new Object[]{datas}, this, patchRedirect, false, 2905, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{datas}, this, patchRedirect, false, 2905, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A selection survives a reload only while its file still exists as a regular file.
        boolean isValid = selectedMedia != null && isFileExist(selectedMedia.getFilePath());
        if (!isValid) {
            if (selectedMedia != null) {
                selectedMedia = null;
                com.ss.android.socialbase.mediamanager.c.a().e();
            }
            // Picks the first entry whose id is not -1, whose type is 1, whose file exists, and
            // whose toSeconds(duration) times 1000 lies within the bounds. For example, with
            // bounds 3000 to 60000, the entries [camera tile, deleted file, 2000, 10000] select
            // the 10000 one.
            for (MediaModel data : datas) {
                if (data.getId() != -1 && data.getType() == 1
                        && isFileExist(data.getFilePath())) {
                    long duration = VideoFileUtils.toSeconds(data.getDuration()) * 1000;
                    if (duration >= ChooserUtils.getMinDuration() &&
                            duration <= ChooserUtils.getMaxDuration()) {
                        selectedMedia = data;
                        // Calls e() and then b(selectedMedia) on the manager, as selectMedia does,
                        // and stops at the first match.
                        com.ss.android.socialbase.mediamanager.c.a().e();
                        com.ss.android.socialbase.mediamanager.c.a().b(selectedMedia);
                        break;
                    }
                }
            }
        } else {
            // A kept selection has its preview refreshed; on the re-selection path above,
            // refreshPreview is not called from here.
            refreshPreview();
        }

        // The hint and the finish button follow the outcome of either branch.
        emptyHintView.setVisibility(selectedMedia == null ? View.VISIBLE : View.GONE);
        finishButton.setEnabled(selectedMedia != null);
        updateActionButtons();
    }

    // 路径非空且指向已存在的普通文件
    private static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    private void updateActionButtons() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2906, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2906, new Class[0], Void.TYPE);
            return;
        }
        // Cut and stitch are shown together, and only when a cut service exists, the editor extra
        // was true and a video is selected.
        int visibility = isCutAvailable() && enableVideoEditor && selectedMedia != null ? View.VISIBLE : View.GONE;
        cutView.setVisibility(visibility);
        stitchView.setVisibility(visibility);
    }

    /**
     * Reports only whether d.a finds a cut service; stitch availability is not checked.
     */
    public boolean isCutAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2907, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2907, new Class[0], Boolean.TYPE);
        } else {
            IVideoCutService service = d.a(IVideoCutService.class);
            return service != null;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 2908, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 2908, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Messages with any other what are ignored.
        if (msg.what != pickLimit) {
            return;
        }
        // Calls b() on the manager first, even when msg.obj is not a MediaModel.
        com.ss.android.socialbase.mediamanager.c.a().b();
        if (msg.obj instanceof MediaModel) {
            MediaModel media = (MediaModel) msg.obj;
            // The imported media is passed to the manager with 0 and pageSize before its duration
            // is checked.
            mediaManager.a(0, pageSize, media);
            // A valid import replaces the manager's selection through e() and b(media), then
            // confirms at once, which closes the chooser or starts the dubbing cut; an invalid one
            // shows a toast and the activity stays open.
            if (isValidDuration(media)) {
                com.ss.android.socialbase.mediamanager.c.a().e();
                mediaManager.b(media);
                confirmSelection();
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2910, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 2910, new Class[]{View.class}, Void.TYPE);
                return;
            }
            int id = v.getId();
            // Views are told apart by id; unknown ids do nothing.
            if (id == R.id.chooser_tv_selected_num || id == R.id.chooser_tv_finish) {
                confirmSelection();
            } else if (id == R.id.chooser_iv_close) {
                cancelSelection();
            } else if (id == R.id.chooser_tv_video_cut) {
                startCut();
            } else if (id == R.id.chooser_tv_video_stitch) {
                startStitch();
            }
        }
    };


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 2927, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 2927, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
            MediaModel media = adapter.getMedia(position);
            // Entries with id -1 open a camera; other entries go through selectMedia.
            if (media.getId() == -1) {
                if (clickEnabled) {
                    // The flag drops before the camera opens and comes back after 2000 ms, so a
                    // second tap 500 ms later does nothing, while one at 2100 ms opens a camera
                    // again.
                    clickEnabled = false;
                    handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2928, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2928, new Class[0], Void.TYPE);
                                return;
                            }
                            clickEnabled = true;
                        }
                    }, 2000);
                    openCamera();
                }
            } else {
                selectMedia(media);
            }
        }
    };

    @Override
    public int getPermissionMode() {
        return 1;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

}
