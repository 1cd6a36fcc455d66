/*
 * Hosts a rewarded video ad whose page is rendered by a Lynx template, and relays the ad's reward,
 * download and lifecycle state between the template, the native video player and the host's
 * listeners. setAdData is expected before creation; onCreate resolves the ad bundle, onViewCreated
 * picks the style and starts a background TemplateLoadTask, and its result drives createLynxView,
 * which wires a JS bridge, a view-status listener and a video-service factory. A page "show" event
 * goes to the template only once both the root view and the JS runtime are ready, guarded by a
 * shared lock. Download bindings are kept in pendingEntries, unbound on pause and rebound on
 * resume. On destroy the reward outcome is computed from the bridge's or the player's progress and
 * reported once.
 */
package com.ss.android.excitingvideo.dynamicad;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.ad.lynx.api.ICloseListener;
import com.ss.android.ad.lynx.api.ILynxEventListener;
import com.ss.android.ad.lynx.api.ILynxVideoInitService;
import com.ss.android.ad.lynx.api.ILynxVideoInitServiceCreator;
import com.ss.android.ad.lynx.api.ILynxViewCreateStatusListener;
import com.ss.android.ad.lynx.api.ILynxViewCreator;
import com.ss.android.ad.lynx.api.IMonitorReporter;
import com.ss.android.ad.lynx.api.ITemplateCreator;
import com.ss.android.ad.lynx.api.model.AdJs2NativeModel;
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams;
import com.ss.android.ad.lynx.api.model.LynxRootViewModel;
import com.ss.android.ad.lynx.api.model.TemplateDataInfo;
import com.ss.android.ad.lynx.api.model.ViewCreateStatusCode;
import com.ss.android.excitingvideo.AdDataCallback;
import com.ss.android.excitingvideo.AdResultCallback;
import com.ss.android.excitingvideo.AdStatusListener;
import com.ss.android.excitingvideo.ExtendedAdStatusListener;
import com.ss.android.excitingvideo.PlaybackController;
import com.ss.android.excitingvideo.RewardProgressListener;
import com.ss.android.excitingvideo.ToggleCallback;
import com.ss.android.excitingvideo.VideoAdReceiver;
import com.ss.android.excitingvideo.VideoPageController;
import com.ss.android.excitingvideo.VideoPlayerProvider;
import com.ss.android.excitingvideo.selector.AdPair;
import com.ss.android.excitingvideo.selector.AdSelector;
import com.ss.android.excitingvideo.dynamicad.bridge.DynamicAdJsBridge;
import com.ss.android.excitingvideo.dynamicad.bridge.LynxEventBridge;
import com.ss.android.excitingvideo.dynamicad.bridge.LynxEventBridge.DownloadEventBridge;
import com.ss.android.excitingvideo.dynamicad.video.LynxVideoController;
import com.ss.android.excitingvideo.dynamicad.video.LynxVideoInitializer;
import com.ss.android.excitingvideo.ui.AdViewHelper;
import com.ss.android.excitingvideo.jsbridge.AdJsBridge;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdEventExtra;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.DynamicStyleModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.monitor.AdErrorReporter;
import com.ss.android.excitingvideo.monitor.AdMonitor;
import com.ss.android.excitingvideo.request.AdLoader;
import com.ss.android.excitingvideo.sdk.BackPressHandler;
import com.ss.android.excitingvideo.sdk.CloseListener;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.fragment.AdActivityDelegate;
import com.ss.android.excitingvideo.fragment.AdComponent;
import com.ss.android.excitingvideo.util.AdDataBuilder;
import com.ss.android.excitingvideo.util.AdSiteReporter;
import com.ss.android.excitingvideo.util.AppChannelUtils;
import com.ss.android.excitingvideo.video.VideoPlaybackListener;
import com.ss.android.excitingvideo.video.VideoPlayerView;
import com.evsaria.android.slite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the close target for the template, the receiver for creative switches, the provider of
 * the video page controller and the back-press handler for the host.
 */
public class ExcitingVideoDynamicAdFragment extends Fragment
        implements ICloseListener, VideoAdReceiver, VideoPlayerProvider, BackPressHandler {
    private ToggleCallback rewardReceiver;

    private FragmentActivity hostActivity;
    private ViewGroup backgroundView;

    private String adFrom;
    private String creatorId;

    @Nullable
    private ExcitingAdParamsModel adParams;
    @Nullable
    private AdItem adModel;
    private List<AdItem> adList;
    private AdResultCallback extraListener;
    private AdBundle adResponse;
    private AdStatusListener progressListener;
    private AdActivityDelegate dynamicAdHelper;
    @NonNull
    private List<LynxVideoController> videoServices = new ArrayList<>();
    /**
     * Overwritten by each created video service, so it refers to the most recent player view.
     */
    private VideoPlayerView videoView;

    private TemplateLoadTask templateLoadTask;

    /**
     * Set by releaseAd so the reward result and bundle removal happen once per fragment.
     */
    private boolean isReleased = false;

    private FrameLayout rootContainer;

    @Nullable
    private IMonitorReporter monitorReporter;
    private ILynxEventListener lynxEventListener;
    private boolean isBackgroundStyle = false;
    /**
     * Set by reportLoadResult so only the first success or failure of a load attempt reaches the
     * monitors, even though failures can be reported from several paths.
     */
    private boolean hasReportedResult = false;
    private JSONObject rewardExtraInfo;
    private LynxReporter lynxReporter;
    /**
     * Both flags must be true before show, show-over, back-press or release logic talks to the
     * template; see isLynxReady.
     */
    private AtomicBoolean isLynxViewReady = new AtomicBoolean(false);
    private AtomicBoolean isRuntimeReady = new AtomicBoolean(false);

    private LynxEventBridge lynxEventBridge;

    /**
     * Download bindings created for the current ad or ads; entries stay in the list when unbound
     * on pause so that the same pairs can be rebound on resume.
     */
    private List<AdPair> pendingEntries = new ArrayList<>();

    /**
     * Guards the pair of readiness flags so the show event is sent exactly once by whichever of
     * onSuccess and onRuntimeReady runs second.
     */
    private final Object lock = new Object();

    private VideoPageController rewardStateProvider;
    private boolean hasSentReward;
    /**
     * Last state handed to setRewardState and returned to the video view through getPosition;
     * starts at 1 and the player error path sets it to 2.
     */
    private int rewardState = 1;
    private boolean isPreviewMode;
    private CloseListener closeListener;
    private boolean isClosed = false;
    /**
     * Both durations stay at -1 until the JS bridge reports progress; reportRewardResult only
     * prefers them over the player's numbers when both are 0 or more.
     */
    private int playedDuration = -1;
    private int totalDuration = -1;
    private int rewardStage = 0;
    /**
     * Counts template load attempts and is passed to TemplateLoadTask as its load mode, so the
     * first attempt reads realtime data or the URL and a retry (count 2) takes the reload path.
     */
    private int loadCount = 0;
    /**
     * Source value of the last loaded template; a failed render of a template whose source is 2 is
     * not retried.
     */
    private int templateSource;
    private boolean isMultiAd = false;
    private AdJs2NativeParams js2NativeParams;

    @Nullable
    private DynamicStyleModel.StyleInfo styleInfo;

    private LoadFailedListener closeCallback;
    /**
     * Callbacks the video view invokes once setRewardState installs them: play closes the page,
     * pause resets the view's progress to 1 and plays the controller at the bundle's current
     * index, getPosition returns the stored reward state and seekTo reports an ad event with the
     * given value.
     */
    private PlaybackController playbackController = new PlaybackController() {

        @Override
        public void play() {
            close();
        }

        @Override
        public void pause() {
            if (videoServices == null) {
                return;
            }
            int index = 0;
            if (adResponse != null) {
                index = adResponse.getCurrentIndex();
            }
            int size = videoServices.size();
            if (size > 0 && size > index) {
                LynxVideoController videoService = videoServices.get(index);

                if (videoService != null && videoView != null) {
                    videoView.setProgress(1);
                    videoService.play();
                }
            }
        }

        @Override
        public int getPosition() {
            return rewardState;
        }

        @Override
        public void seekTo(int position) {
            AdJsBridge.reportAdEvent(hostActivity, position, adModel);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPreviewMode = AppChannelUtils.isPreviewMode();

        // A bundle supplied through setAdData wins; otherwise it is looked up in the manager by
        // the adFrom and creatorId that setAdData also sets, so without that call both keys are
        // null.
        if (adResponse == null) {
            adResponse = ExcitingVideoManager.getInstance().getAdBundle(adFrom, creatorId);
        }
        if (adResponse != null) {
            adModel = adResponse.getAd();
            adList = adResponse.getAdList();
            progressListener = adResponse.getStatusListener();
            extraListener = adResponse.getResultCallback();
        }

        monitorReporter = ExcitingVideoManager.getInstance().getMonitorReporter();
        // With no ad there is nothing to render, so the invalid model is reported and the page is
        // closed before any view work.
        if (adModel == null) {
            AdMonitor.reportInvalidAdModel(adFrom, creatorId, "4");
            close();
            return;
        }
        // The ad counts as multi-material only when its flag is set and the list holds at least
        // two items; a single-item list is handled as a single ad.
        AdViewHelper.openAdPage(getActivity(), adResponse);
        //判断是否是多素材
        if (adModel.isMultiMaterial() && adList != null && adList.size() > 1) {
            isMultiAd = true;
        }

        if (adModel.getDynamicStat() != null) {
            adModel.getDynamicStat().setCreateTime(System.currentTimeMillis());
        }
        checkCoinExtra();
    }

    /**
     * Logs a mismatch when exactly one of the two reward settings is present, e.g. a non-empty
     * coin extra string with stage reward disabled logs "true, false"; both present or both absent
     * log nothing.
     */
    private void checkCoinExtra() {
        boolean hasCoinExtra = adParams != null && !TextUtils.isEmpty(adParams.getCoinExtraStr());
        boolean stageReward = adModel.isStageRewardEnabled();
        if (hasCoinExtra ^ stageReward) {
            String log = "dyna coinExtra: " + hasCoinExtra + ", stageReward: " + stageReward;
            AdMonitor.reportLogInfo(adModel, 0, log, null, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        hostActivity = getActivity();
        rootContainer = new FrameLayout(getContext());
        // Without a parent container the failure is reported and a null view returned, so nothing
        // is attached.
        if (container == null) {
            notifyLoadFailed();
            reportLoadResult(false, "container is null");
            return null;
        }
        return rootContainer;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The style must be resolved first because loadTemplate fails at once when styleInfo is
        // null. The task delivers its result on the main thread after this method returns, so
        // dynamicAdHelper and rewardReceiver are set before createLynxView reads them.
        initStyleInfo();

        loadTemplate();
        // get reward receiver
        rewardReceiver = ExcitingVideoManager.getInstance().getRewardReceiver();
        dynamicAdHelper = new AdActivityDelegate(hostActivity, adResponse);
    }


    /**
     * 传递广告数据
     */
    public void setAdData(ExcitingAdParamsModel adParams, AdBundle adResponse) {
        // Also stores the lookup keys that onCreate and releaseAd use for the manager's bundle
        // map, so it should run before the fragment is created.
        this.adParams = adParams;
        this.adResponse = adResponse;
        if (this.adParams != null) {
            adFrom = this.adParams.getAdFrom();
            creatorId = this.adParams.getCreatorId();
        }
    }

    /**
     * Leaves styleInfo null, which makes loadTemplate report failure, unless the ad has a dynamic
     * style whose style type is 6; a missing ad finishes the host activity instead.
     */
    private void initStyleInfo() {
        if (adModel == null) {
            if (hostActivity != null) {
                hostActivity.finish();
            }
            return;
        }
        DynamicStyleModel templateModel = adModel.getDynamicStyle();
        if (templateModel == null || templateModel.getStyleInfo() == null) {
            return;
        }
        DynamicStyleModel.StyleInfo tempStyleInfo = templateModel.getStyleInfo();
        if (tempStyleInfo != null && tempStyleInfo.getStyleType() == 6) {
            styleInfo = tempStyleInfo;
        }
    }

    private void loadTemplate() {
        if (styleInfo == null) {
            notifyLoadFailed();
            reportLoadResult(false, "style_info is null");
            return;
        }
        // The incremented count doubles as the load mode, so this call's position in the retry
        // sequence decides how the template is fetched.
        loadCount++;
        if (adModel != null && adModel.getDynamicStat() != null) {
            adModel.getDynamicStat().setLoadStep(1);
        }
        // The callback runs on the main thread from onPostExecute; success stamps render start on
        // every ad, remembers the template source for the retry rule and starts view creation,
        // while failure ends the load attempt.
        templateLoadTask = new TemplateLoadTask(getContext(), adModel, styleInfo, loadCount,
                new TemplateLoadCallback() {
                    @Override
                    public void onTemplateLoaded(@NonNull TemplateDataInfo templateDataInfo) {
                        setRenderStartTime(System.currentTimeMillis());
                        templateSource = templateDataInfo.getSource();
                        createLynxView(templateDataInfo);
                        AdMonitor.reportLynxTemplateLoadTime(adModel, true);
                        if (adModel != null && adModel.getDynamicStat() != null) {
                            adModel.getDynamicStat().setLoadStep(3);
                        }
                    }

                    @Override
                    public void onTemplateFailed() {
                        // 读取模版失败
                        notifyLoadFailed();
                        AdMonitor.reportLynxTemplateLoadTime(adModel, false);
                        reportLoadResult(false, "read template fail");
                        if (adModel != null && adModel.getDynamicStat() != null) {
                            adModel.getDynamicStat().setLoadStep(2);
                        }
                    }
                });
        templateLoadTask.execute();
    }

    private void createLynxView(TemplateDataInfo templateDataInfo) {
        if (monitorReporter != null) {
            monitorReporter.setRenderViewStartTime(System.currentTimeMillis());
        }
        // Cleared for each new view creation so a retry waits for the new view and runtime before
        // sending show again.
        isRuntimeReady.set(false);
        isLynxViewReady.set(false);
        ILynxViewCreator lynxViewCreator = ExcitingVideoManager.getInstance().getLynxViewCreator();
        if (lynxViewCreator == null) {
            notifyLoadFailed();
            reportLoadResult(false, "lynxViewCreator is null");
            return;
        }
        // The bridge forwards playable events to the activity delegate, progress from the template
        // to the reward logic below, and ad choices to switchAd.
        DynamicAdJsBridge bridge = new DynamicAdJsBridge();
        bridge.setPlayableListener(dynamicAdHelper);
        bridge.setProgressListener(new RewardProgressListener() {
            // Per-bridge flag so the stage or live reward request is sent at most once, however
            // many progress updates arrive.
            boolean rewardSent = false;

            @Override
            public void onProgressUpdate(int playedSecond, int totalSecond, int rewardStage,
                    JSONObject extraInfo) {
                playedDuration = playedSecond;
                totalDuration = totalSecond;
                ExcitingVideoDynamicAdFragment.this.rewardStage = rewardStage;
                rewardExtraInfo = extraInfo;
                if (extraInfo != null && adModel != null) {
                    boolean sendReward = extraInfo.optInt("send_reward") == 1;
                    boolean stageReward = extraInfo.optInt("is_reward_stage") == 1;
                    boolean isLive = extraInfo.optInt("is_live_ad") == 1;
                    adModel.setRewardStage(stageReward);
                    adModel.setLiveAd(isLive);
                    // The template path covers stage and live ads only; plain ads are rewarded
                    // from the native player's progress in onProgress, which checks the opposite
                    // flags set just above.
                    if (!rewardSent && sendReward && (stageReward || isLive)
                            && rewardStateProvider != null
                            && rewardStateProvider.needSendReward()) {
                        rewardSent = true;
                        rewardStateProvider.getRewardRequest().setExtraInfo(rewardExtraInfo != null
                                ? rewardExtraInfo.toString() : null);
                        AdLoader.getInstance().loadAd(rewardStateProvider.getRewardRequest());
                    }
                }
            }
        });
        bridge.setChooseAdListener(new AdDataCallback() {
            @Override
            public void onAdDataLoaded(AdItem newModel) {
                switchAd(newModel);
            }
        });
        bridge.setAdWrapper(adResponse);
        AdJs2NativeModel model = new AdJs2NativeModel.Builder()
                .setAdObject(adResponse)
                .setJs2NativeListener(bridge)
                .setCloseListener(this)
                .build();
        // Passing the fragment manager lets the template's native calls show fragments on the
        // host's stack.
        js2NativeParams = new AdJs2NativeParams(model, getFragmentManager());
        lynxReporter = new LynxReporter(hostActivity, adResponse);
        lynxViewCreator.createView(hostActivity, templateDataInfo,
                AdDataBuilder.buildAdData(adModel, adFrom, creatorId, adList, adParams, rewardStateProvider),
                js2NativeParams, new ILynxViewCreateStatusListener() {

                    // The update metric is sent only once per view creation; later update reports
                    // are ignored.
                    private boolean perfReported;

                    @Override
                    public void onUpdatePerfReady(JSONObject report) {
                        if (monitorReporter != null && !perfReported && adModel != null) {
                            perfReported = true;
                            monitorReporter.lynxUpdateMetric(adModel.getId(),
                                    adModel.getLogExtra(), report.toString());
                        }
                    }

                    @Override
                    public void onFirstLoadPerfReady(JSONObject report) {
                        if (monitorReporter != null && adModel != null) {
                            monitorReporter.lynxFirstLoadMetric(adModel.getId(),
                                    adModel.getLogExtra(), report.toString());
                        }
                    }

                    @Override
                    public void onSuccess(LynxRootViewModel rootViewModel) {
                        long time = System.currentTimeMillis();
                        FrameLayout lynxRootView = rootViewModel.getRootView();
                        if (lynxRootView == null) {
                            notifyLoadFailed();
                            reportLoadResult(false, "lynx root view is null");
                            if (monitorReporter != null && adModel != null) {
                                monitorReporter.renderViewFailed(adModel.getId(), adModel.getLogExtra(),
                                        "lynxRootView is null");
                            }
                            return;
                        }
                        if (ExcitingVideoManager.getInstance().getRootViewHandler() != null) {
                            ExcitingVideoManager.getInstance().getRootViewHandler().onRootViewCreated(lynxRootView);
                        }
                        if (adModel != null && adModel.getDynamicStat() != null) {
                            adModel.getDynamicStat().setLoadStep(4);
                        }
                        // Fills the container on both axes, since -1 is the layout match-parent
                        // value.
                        rootContainer.addView(lynxRootView, -1, -1);
                        lynxEventListener = rootViewModel.getLynxEventListener();
                        ExcitingVideoManager.getInstance().setLynxEventListener(lynxEventListener);
                        lynxEventBridge = new LynxEventBridge(lynxEventListener);
                        // Sends show here only if the runtime became ready first; otherwise
                        // onRuntimeReady sends it, and the lock stops both callbacks from missing
                        // or repeating it.
                        synchronized (lock) {
                            isLynxViewReady.set(true);
                            if (isRuntimeReady.get()) {
                                lynxEventBridge.sendShowEvent(null);
                            }
                        }
                        // Binds downloads for the current ad or, for multi-material, for each
                        // app-type ad, each entry routing download events to the new event
                        // listener.
                        resumeRewardCallbacks(true, lynxEventListener, false);
                        setRenderSuccessTime(time);
                        reportLoadResult(true, null);
                    }

                    @Override
                    public void onFirstScreen() {
                        if (monitorReporter != null && adModel != null) {
                            monitorReporter.showFirstScreen(adModel.getId(),
                                    adModel.getLogExtra());
                        }
                    }

                    @Override
                    public void onRuntimeReady() {
                        if (monitorReporter != null && adModel != null) {
                            monitorReporter.runtimeReady(adModel.getId(),
                                    adModel.getLogExtra());
                        }

                        // Mirror of the check in onSuccess; lynxEventBridge is only created in
                        // onSuccess, so this sends show only after the view side has finished.
                        synchronized (lock) {
                            isRuntimeReady.set(true);
                            if (isLynxViewReady.get()) {
                                lynxEventBridge.sendShowEvent(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(ViewCreateStatusCode viewCreateStatusCode, String msg) {
                        // A failed render is retried once: only on the first attempt, only for a
                        // template whose source is not 2 and only when the retry setting is on.
                        // The retry runs with count 2 and the reload path; if that fails too,
                        // count is 2 and the failure is final.
                        if (loadCount == 1 && templateSource != 2
                                && ExcitingVideoManager.getInstance().getDynamicSettings() != null
                                && ExcitingVideoManager.getInstance().getDynamicSettings().isRetryEnabled()) {
                            loadTemplate();
                        } else {
                            notifyLoadFailed();
                            AdMonitor.reportLynxRenderError(adModel, 0,
                                    "viewCreateStatusCode = " + viewCreateStatusCode + ", msg = " + msg,
                                    1);
                            reportLoadResult(false, "lynx view create failed: viewCreateStatusCode = " + viewCreateStatusCode + ", msg = " + msg);

                            if (monitorReporter != null && adModel != null) {
                                monitorReporter.renderViewFailed(adModel.getId(), adModel.getLogExtra(), msg);
                            }
                        }
                        // Recorded on every render failure, including one that triggers a retry.
                        AdMonitor.reportLoadTemplateError(adModel, templateSource, 0, "viewCreateStatusCode = " + viewCreateStatusCode + ", msg = " + msg);

                    }

                    @Override
                    public void onReceivedError(int errCode, String msg) {
                        if (monitorReporter != null) {
                            monitorReporter.runtimeError(adModel.getId(), adModel.getLogExtra(), msg);
                        }
                        AdErrorReporter.reportLynxJsRuntimeError(adModel, errCode, msg);

                    }
                }, new ILynxVideoInitServiceCreator() {
                    @Override
                    public ILynxVideoInitService create() {
                        // Called by the template for each video it embeds; each call appends a
                        // controller, so with multi-material several players can be tracked.
                        LynxVideoInitializer videoService = new LynxVideoInitializer(hostActivity,
                                adResponse, isMultiAd);
                        final LynxVideoController videoController = videoService.getController();
                        videoView = videoService.getVideoView();
                        videoServices.add(videoController);
                        if (videoController != null) {
                            videoController.setProgressListener(new VideoPlaybackListener() {
                                // Per-player flag so the plain reward request is sent once per
                                // player.
                                private boolean rewardTriggered = false;

                                @Override
                                public void onPrepared() {
                                    isBackgroundStyle = adModel.isBackgroundStyle();
                                    if (!isPreviewMode && isBackgroundStyle
                                            && !AdViewHelper.isValid(adResponse)) {
                                        resumeRewardCallbacks(false, null, false);
                                    }
                                    // Preparation is checked at position 0, so the reward
                                    // duration still applies in tryCompleteReward.
                                    tryCompleteReward(false, 0);
                                }

                                @Override
                                public void onProgress(int position, int duration) {
                                    tryCompleteReward(false, position);
                                    // For example, with a reward duration of 15 the request goes
                                    // out on the first progress update at position 15 or more,
                                    // only for ads that are neither stage nor live and only if the
                                    // page controller still needs to send a reward.
                                    if (adModel != null
                                            && position >= adModel.getRewardDuration()
                                            && !adModel.isRewardStage()
                                            && !adModel.isLiveAd()
                                            && !rewardTriggered
                                            && rewardStateProvider != null && rewardStateProvider.needSendReward()) {
                                        rewardTriggered = true;
                                        AdLoader.getInstance().loadAd(rewardStateProvider.getRewardRequest());
                                    }
                                }

                                @Override
                                public void onPause() {
                                }

                                @Override
                                public void onResume() {
                                }

                                @Override
                                public void onPlayEnded() {
                                    onVideoFinished();
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    // Keeps the failed player's container and switches the view to
                                    // reward state 2 via setRewardState.
                                    backgroundView = videoService.getContainerLayout();
                                    setRewardState(2);
                                }

                                @Override
                                public void onBuffering(int pos) {}
                            });
                        }

                        return videoService;
                    }
                }, lynxReporter);
    }

    /**
     * Runs when playback ends: shows the follow-up component fragment and reports the site events;
     * any exception is logged rather than thrown into the player.
     */
    private void onVideoFinished() {
        try {
            attachFragment();
            AdSiteReporter.reportMicroTrack(adModel);
            AdSiteReporter.reportNativeSite(adModel);
        } catch (Exception e) {
            AdMonitor.reportLogInfo(adModel, 1, e.toString(), e, 1);
        }
    }

    /**
     * With hasPrepared true, bindings are created: one per app-type ad with its list index in
     * multi-material mode, or one for the current ad otherwise, after unbinding and clearing old
     * entries when forceReset is set. Each such call adds entries, and only forceReset clears
     * them. With hasPrepared false the existing entries are rebound to the download manager.
     */
    private void resumeRewardCallbacks(boolean hasPrepared, final ILynxEventListener listener,
            boolean forceReset) {
        if (hasPrepared) {
            if (isMultiAd) {
                for (int i = 0; i < adList.size(); i++) {
                    final AdItem tempAd = adList.get(i);
                    if (tempAd != null
                            && ExcitingVideoManager.getInstance().getDownloadManager() != null
                            && tempAd.getType().equals("app")) {
                        addRewardEntry(new DownloadEventBridge(listener, i), tempAd);
                    }
                }
            } else {
                if (forceReset && pendingEntries != null && pendingEntries.size() > 0) {
                    releaseRewardEntries();
                    pendingEntries.clear();
                }
                if (adModel != null
                        && ExcitingVideoManager.getInstance().getDownloadManager() != null
                        && adModel.getType().equals("app")) {
                    DownloadEventBridge dynamicAd = new DownloadEventBridge(listener);
                    AdViewHelper.bindDynamicAd(dynamicAd, adResponse);
                    addRewardEntry(dynamicAd, adModel);
                }
            }
        } else {
            // Rebinding goes through the same download manager the entries were first bound to;
            // the style markers are re-applied first.
            if (pendingEntries != null && pendingEntries.size() > 0) {
                for (AdPair pair : pendingEntries) {
                    if (pair != null && pair.getDynamicAd() != null && pair.getAdModel() != null) {
                        AdItem tempModel = pair.getAdModel();
                        markDynamicStyle(tempModel);
                        ExcitingVideoManager.getInstance().getDownloadManager().bind(hostActivity,
                                tempModel.getId(), tempModel.getDownloadUrl(), pair.getDynamicAd(), tempModel);
                    }
                }
            }
        }
    }

    @Override
    public void onCreativeChanged(AdItem adModel) {
        boolean hasListener = false;
        for (AdPair pair : pendingEntries) {
            hasListener = pair.getAdModel().getId() == adModel.getId();
            if (hasListener) {
                break;
            }
        }
        if (lynxEventListener != null && !hasListener) {
            addRewardEntry(new DownloadEventBridge(lynxEventListener, pendingEntries.size()), adModel);
        }
    }

    /**
     * Records the pair first so pause and resume can unbind and rebind it, then tags the ad's
     * event extra before binding so download events carry the dynamic-style markers.
     */
    private void addRewardEntry(DownloadEventBridge event, AdItem adModel) {
        pendingEntries.add(new AdPair(event, adModel));
        markDynamicStyle(adModel);
        ExcitingVideoManager.getInstance().getDownloadManager().bind(hostActivity,
                adModel.getId(), adModel.getDownloadUrl(), event, adModel);
    }

    /**
     * Unbinds each pair's download URL without removing it, leaving the list for
     * resumeRewardCallbacks to rebind.
     */
    private void releaseRewardEntries() {
        if (pendingEntries != null && pendingEntries.size() > 0) {
            for (AdPair pair : pendingEntries) {
                if (pair != null && pair.getDynamicAd() != null && pair.getAdModel() != null) {
                    AdItem tempModel = pair.getAdModel();
                    ExcitingVideoManager.getInstance().getDownloadManager().unbind(hostActivity,
                            tempModel.getDownloadUrl(), tempModel);
                }
            }
        }
    }

    /**
     * Grants the local reward at most once, guarded by hasSentReward, and only for reward-enabled
     * ads while a receiver is registered.
     */
    private void tryCompleteReward(boolean hasPrepared, int position) {
        if (adModel == null || rewardReceiver == null) {
            return;
        }
        if (!adModel.isRewardEnabled()) {
            return;
        }
        //已给奖励
        if (hasSentReward) {
            return;
        }
        // For example, with a reward duration of 15, position 14 does nothing and position 15
        // fires the receiver; onPrepared passes 0, so it fires there only when the duration is 0
        // or less.
        if (hasPrepared || position >= adModel.getRewardDuration()) {
            hasSentReward = true;
            // receive reward
            rewardReceiver.onChanged(true);
        }
    }

    /**
     * Shows the ad's follow-up fragment in the host's fragment container when the ad asks for one
     * and the bundle provides a component; preview mode never attaches it.
     */
    private void attachFragment() {
        if (isPreviewMode) {
            return;
        }
        AdComponent adComponent = null;
        if (adResponse != null) {
            adComponent = adResponse.getComponent();
        }
        if (adComponent != null && adModel != null && adModel.needAttachFragment()) {
            DynamicAdUtils.prepareComponent(getContext(), adComponent, adModel, dynamicAdHelper, true);
            Fragment fragment = adComponent
                    .createFragment(adModel.getFragmentType(), adModel);
            FragmentManager manager = getFragmentManager();
            if (fragment == null || manager == null) {
                return;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // Allows the commit to go through even if the host has already saved its state, since
            // playback can end at any time.
            transaction.commitAllowingStateLoss();
            if (dynamicAdHelper != null) {
                dynamicAdHelper.show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips show and rebinding unless in preview mode; after that the
        // template is told it is visible again and downloads are rebound.
        if (!isPreviewMode && isHidden()) {
            return;
        }
        if (isLynxReady()) {
            lynxEventBridge.sendShowEvent(null);
            resumeRewardCallbacks(false, null, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isPreviewMode && isHidden()) {
            return;
        }
        // Counterpart of onResume: tells the template it is no longer shown and unbinds downloads,
        // keeping the entries for the next resume.
        if (isLynxReady()) {
            lynxEventBridge.sendShowOverEvent(null);
            releaseRewardEntries();
        }
    }

    @Override
    public boolean canGoBack() {
        if (!isPreviewMode && isHidden()) {
            return false;
        }
        if (isLynxReady() && lynxEventBridge != null) {
            lynxEventBridge.sendBackPressEvent();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reward reporting and bundle cleanup run only if the template fully loaded, but players
        // are always released and a running template task is cancelled so its callback cannot
        // touch a destroyed fragment.
        if (isLynxReady()) {
            releaseAd();
        }
        releaseVideoServices();

        if (templateLoadTask != null && !templateLoadTask.isCancelled() && !templateLoadTask.isFinished()) {
            templateLoadTask.cancel(true);
            templateLoadTask = null;
        }
    }

    private void releaseVideoServices() {
        if (videoServices != null && videoServices.size() > 0) {
            for (LynxVideoController videoService : videoServices) {
                if (videoService != null) {
                    videoService.release();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isLynxReady()) {
            if (hidden) {
                lynxEventBridge.sendShowOverEvent(null);
            } else {
                lynxEventBridge.sendShowEvent(null);
            }
        }
    }

    /**
     * Merges "dynamic_style" and, for background-style ads, "style_type" into the ad's existing
     * extra JSON, or into a new one, and stores it as a fresh event extra.
     */
    private void markDynamicStyle(AdItem adModel) {
        if (adModel == null) {
            return;
        }
        JSONObject originRic = null;
        if (adModel.getEventExtra() != null) {
            originRic = adModel.getEventExtra().getExtraJson();
        }
        if (originRic == null) {
            originRic = new JSONObject();
        }
        try {
            originRic.putOpt("dynamic_style", 1);
            if (isBackgroundStyle) {
                originRic.put("style_type", "background");
            }
        } catch (JSONException ignored) {
        }
        adModel.setEventExtra(new AdEventExtra.Builder().setExtraJson(originRic).build());
    }


    /**
     * Ready means both the root view has been attached and the JS runtime has started.
     */
    private boolean isLynxReady() {
        return isLynxViewReady.get() && isRuntimeReady.get();
    }

    /**
     * Sends the same progress to the status listener and, together with the template's last extra
     * info, to the result callback.
     */
    private void reportProgress(int currentPlayTime, int totalPlayTime, int rewardStage) {
        if (progressListener != null) {
            progressListener.onProgress(currentPlayTime, totalPlayTime, rewardStage);
        }
        if (extraListener != null) {
            extraListener.onRewardResult(currentPlayTime,
                    totalPlayTime, rewardStage, rewardExtraInfo);
        }
    }

    /**
     * Runs once; with no bundle it returns before marking itself released. It detaches the global
     * listeners, hides the delegate, reports the reward and drops the bundle from the manager
     * unless the manager keeps bundles.
     */
    private void releaseAd() {
        if (isReleased) {
            return;
        }
        if (adResponse == null) {
            return;
        }
        ExcitingVideoManager.getInstance().setAdStatusListener((ExtendedAdStatusListener) null);
        isReleased = true;
        if (dynamicAdHelper != null) {
            dynamicAdHelper.hide();
        }
        reportRewardResult();
        if (!ExcitingVideoManager.getInstance().isKeepAdBundle()) {
            ExcitingVideoManager.getInstance().removeAdBundle(adFrom, creatorId);
        }
        ExcitingVideoManager.getInstance().setLynxEventListener((ILynxEventListener) null);
    }

    private void reportRewardResult() {
        // Starts from the ad's reward duration as both total and stage. The first player, if any,
        // replaces the stage with the total ad weight (multi-material) or the video duration, and
        // counts playback as complete when its position is at least 1.
        int currentPlayTime = 0;
        int totalPlayTime = adModel.getRewardDuration();
        int rewardStage = adModel.getRewardDuration();
        boolean sendReward;
        boolean isLiveStream;

        if (this.videoServices != null && videoServices.size() > 0
                && videoServices.get(0) != null) {
            LynxVideoController videoService = videoServices.get(0);
            if (isMultiAd) {
                rewardStage = AdSelector.totalAdWeight(adList);
            } else {
                rewardStage = videoService.getVideoDuration() > 0 ?
                        videoService.getVideoDuration() : adModel.getVideoDuration();
            }
            if (videoService.getCurrentPosition() >= 1) {
                currentPlayTime = rewardStage;
            } else {
                currentPlayTime = videoService.getPlayedDuration();
            }
        }

        // Progress from the template takes priority once received; both values are divided by
        // 1000, so played 15000 and total 30000 give 15 of 30 and no reward.
        if (playedDuration >= 0 && totalDuration >= 0) {
            currentPlayTime = playedDuration / 1000;
            totalPlayTime = totalDuration / 1000;
        }

        // sendReward is true when the played time reaches the total, e.g. 30 of 30.
        sendReward = currentPlayTime >= totalPlayTime;
        if (sendReward && adModel.isReportRewardEvent()) {
            ExcitingVideoManager.getInstance().trackEventWithJson(hostActivity, "detail_ad",
                    "receive_award",
                    adModel.getId(), adModel.getLogExtra(), buildRewardStageJson(), true);
        }

        isLiveStream = rewardStateProvider != null && rewardStateProvider.isLiveStream();
        // For a live stream that was neither rewarded nor closed, progress is not reported, but
        // the result listener below is still told.
        boolean skipReport = isLiveStream && !sendReward && !isClosed;
        if (!skipReport) {
            reportProgress(currentPlayTime, totalPlayTime, rewardStage);
        }
        if (rewardStateProvider != null && rewardStateProvider.getResultListener() != null) {
            rewardStateProvider.getResultListener().onResult(isLiveStream, sendReward,
                    rewardStateProvider.getExtraData());
        }
    }

    /**
     * Uses the reward stage last sent by the template, not the local value computed in
     * reportRewardResult, and adds it only for stage-reward ads.
     */
    public JSONObject buildRewardStageJson() {
        JSONObject originJson = new JSONObject();
        if (adModel != null && adModel.isRewardStage()) {
            try {
                originJson.put("reward_stage", rewardStage);
            } catch (JSONException ignored) {
            }
        }
        return originJson;
    }

    public void setRewardStateProvider(VideoPageController provider) {
        rewardStateProvider = provider;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Marks the page as closed, which lets reportRewardResult report progress for an unrewarded
     * live stream.
     */
    @Override
    public void close() {
        isClosed = true;
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onPlayableBack() {
        if (!isPreviewMode) {
            resumeRewardCallbacks(false, null, false);
        }
    }

    /**
     * Sends the fallback metrics for the first result only; later calls are ignored.
     */
    private void reportLoadResult(boolean success, String errorMsg) {
        if (hasReportedResult) {
            return;
        }
        hasReportedResult = true;
        AdMonitor.reportLynxFallback(adModel, success, 0, errorMsg);
        AdErrorReporter.reportLynxFallbackError(
                adModel,
                !success ? 1 : 0,
                0,
                errorMsg);
    }

    /**
     * Does nothing until a player view exists. The state is stored at once for getPosition, while
     * the view update is posted to the view's queue and skipped if there is no host activity.
     */
    public void setRewardState(final int state) {
        if (videoView == null) {
            return;
        }
        rewardState = state;

        videoView.setRewardStateCallBack(playbackController);

        videoView.post(new Runnable() {
            @Override
            public void run() {
                if (hostActivity == null) {
                    return;
                }
                videoView.setProgress(state);
            }
        });
    }

    @Override
    public VideoPageController getVideoPage() {
        return rewardStateProvider;
    }

    /**
     * Stamps the same start time on the current ad and every ad in the list so multi-material
     * stats share one render window.
     */
    private void setRenderStartTime(long time) {
        if (adModel != null && adModel.getDynamicStat() != null) {
            adModel.getDynamicStat().setRenderStartTime(time);
        }
        if (adList != null && adList.size() > 0) {
            for (AdItem tempAd : adList) {
                if (tempAd != null && tempAd.getDynamicStat() != null) {
                    tempAd.getDynamicStat().setRenderStartTime(time);
                }
            }
        }
    }

    private void setRenderSuccessTime(long time) {
        if (adModel != null && adModel.getDynamicStat() != null) {
            adModel.getDynamicStat().setRenderEndTime(time);
        }
        if (adList != null && adList.size() > 0) {
            for (AdItem tempAd : adList) {
                if (tempAd != null && tempAd.getDynamicStat() != null) {
                    tempAd.getDynamicStat().setRenderEndTime(time);
                }
            }
        }
        AdMonitor.reportLynxRenderTime(adModel, 1);
        if (monitorReporter != null && adModel != null) {
            monitorReporter.renderViewSuccess(adModel.getId(),
                    adModel.getLogExtra());
        }
    }


    /**
     * Called when the template chooses another creative: the page is reopened for the bundle, the
     * reporter switched, and download bindings are rebuilt with forceReset so only the new ad
     * stays bound in single-ad mode. A null choice is only logged.
     */
    private void switchAd(AdItem newModel) {
        if (newModel != null) {
            AdViewHelper.openAdPage(hostActivity, adResponse);
            if (lynxReporter != null) {
                lynxReporter.updateAd(newModel);
            }
            adModel = newModel;
            resumeRewardCallbacks(true, lynxEventListener, true);
        } else {
            AdMonitor.reportLogInfo(adModel, 2, "creativeId ", null, 1);
        }
    }

    /**
     * Notifies the host, if it registered a listener, that the dynamic page could not be shown.
     */
    private void notifyLoadFailed() {
        if (closeCallback != null) {
            closeCallback.onLoadFailed();
        }
    }

    public void setLoadFailedListener(LoadFailedListener closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Results of TemplateLoadTask, delivered on the main thread from onPostExecute.
     */
    private interface TemplateLoadCallback {
        void onTemplateLoaded(TemplateDataInfo templateData);

        void onTemplateFailed();
    }

    /**
     * Implemented by the host to react when the template cannot be loaded or rendered.
     */
    public interface LoadFailedListener {
        void onLoadFailed();
    }

    /**
     * Loads template bytes off the main thread for a given style; static so it holds no reference
     * to the fragment, only to the callback.
     */
    private static class TemplateLoadTask extends AsyncTask<Void, Void, TemplateDataInfo> {
        /**
         * Set only after a delivered result, so onDestroy cancels a task that has not delivered
         * one.
         */
        private final AtomicBoolean finished = new AtomicBoolean();
        private Context context;
        @NonNull
        private DynamicStyleModel.StyleInfo templateParams;
        private int loadMode;
        private TemplateLoadCallback listener;
        private IMonitorReporter monitor;
        private AdItem adModel;
        private ITemplateCreator templateCreator;
        private boolean geckoDataReady;

        public TemplateLoadTask(@NonNull Context context, @NonNull AdItem adModel,
                @NonNull DynamicStyleModel.StyleInfo templateParams,
                int loadMode, @NonNull TemplateLoadCallback listener) {
            this.context = context;
            this.adModel = adModel;
            this.templateParams = templateParams;
            this.loadMode = loadMode;
            this.listener = listener;
            this.templateCreator = ExcitingVideoManager.getInstance().getTemplateCreator();
            this.monitor = ExcitingVideoManager.getInstance().getMonitorReporter();
        }

        @Override
        protected void onPostExecute(TemplateDataInfo templateData) {
            if (isCancelled()) {
                return;
            }
            if (templateData != null && templateData.getTemplateData() != null &&
                    templateData.getTemplateData().length != 0) {
                listener.onTemplateLoaded(templateData);
            } else {
                listener.onTemplateFailed();
            }
            finished.set(true);
        }

        @Override
        protected TemplateDataInfo doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            if (templateCreator != null && templateParams != null) {
                geckoDataReady = templateCreator.isGeckoDataReady(templateParams.getTemplateUrl());
            }
            // With debugging on and a debug template available, that template is returned
            // directly, skipping the load-start time and the load reports.
            if (DynamicDebugConfig.getInstance().isDebugEnabled() && templateCreator != null
                    && templateCreator.getDebugTemplateDataInfo() != null) {
                return templateCreator.getDebugTemplateDataInfo();
            }

            if (monitor != null) {
                monitor.setLoadTemplateStartTime(System.currentTimeMillis());
            }

            TemplateDataInfo data = null;
            // Mode 1, the first attempt, prefers the realtime data embedded in the style and falls
            // back to the template URL when that yields nothing; any mode other than 1 or 2
            // returns null.
            if (loadMode == 1) {
                if (!TextUtils.isEmpty(templateParams.getRealtimeData()) && templateCreator != null) {
                    boolean readAdapted = ExcitingVideoManager.getInstance().getDynamicSettings() != null
                            && ExcitingVideoManager.getInstance().getDynamicSettings().isRealtimeDataEnabled();
                    data = templateCreator.getTemplateDataByRealtimeData(templateParams.getRealtimeData(),
                            templateParams.getTemplateUrl(), readAdapted);
                }
                if (data == null && !TextUtils.isEmpty(templateParams.getTemplateUrl()) && templateCreator != null) {
                    data = templateCreator.getTemplateDataByUrl(templateParams.getTemplateUrl());
                }
            } else if (loadMode == 2) {
                // Mode 2, the retry, fetches the template URL through the reload path only.
                if (!TextUtils.isEmpty(templateParams.getTemplateUrl()) && templateCreator != null) {
                    data = templateCreator.getTemplateDataByUrlReload(templateParams.getTemplateUrl());
                }
            }
            reportTemplateLoad(data);
            return data;
        }

        /**
         * Reports success or failure to both monitors; a template with byte data counts as fetched
         * even if empty, and the cache case reports a cache type while a fresh fetch reports its
         * source.
         */
        private void reportTemplateLoad(TemplateDataInfo templateData) {
            if (templateData != null && templateData.getTemplateData() != null) {
                if (monitor != null && adModel != null) {
                    monitor.loadTemplateSuccess(adModel.getId(), adModel.getLogExtra(),
                            templateData.getSource(), false, templateParams.getTemplateUrl());
                }
                if (templateData.getFromCache()) {
                    AdMonitor.reportFetchTemplateData(adModel, true, 4,
                            AdMonitor.mapCacheType(templateData.getCacheSource()), geckoDataReady);
                } else {
                    AdMonitor.reportFetchTemplateData(adModel, true, AdMonitor.mapEnterFrom(templateData.getSource()),
                            -1, geckoDataReady);
                }
            } else {
                if (monitor != null && adModel != null) {
                    monitor.loadTemplateFailed(adModel.getId(),
                            adModel.getLogExtra(), false, templateParams.getTemplateUrl());
                }
                AdMonitor.reportFetchTemplateData(adModel, false, -10,
                        -1, false);
            }
        }

        /**
         * Read by onDestroy on the main thread to decide whether the task still needs cancelling.
         */
        public final boolean isFinished() {
            return finished.get();
        }
    }
}
