/*
 * Keeps the process-wide state of the reward video SDK in one eagerly created singleton: hooks,
 * providers and listeners the host supplies through init and the setters, read back elsewhere
 * through the getters. Loaded ads live in an in-memory map keyed by ad type, optionally joined
 * with a log tag, and a lookup returns a bundle only while its item was fetched within the last
 * thirty minutes. startExcitingVideo ties these together: it requests ads, stores the resulting
 * bundle under the params' keys on the main thread, then opens ExcitingVideoActivity. The
 * trackEvent family builds the common ad event JSON and hands it to the tracker from init, doing
 * nothing when none is set. No method here synchronizes, so the map and fields are plain shared
 * state.
 */
package com.ss.android.excitingvideo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.ttnet.INetworkApi;
import com.ss.android.ad.lynx.api.IAdLynxGlobalListener;
import com.ss.android.ad.lynx.api.ILynxEventListener;
import com.ss.android.ad.lynx.api.ILynxViewCreator;
import com.ss.android.ad.lynx.api.IMonitorReporter;
import com.ss.android.ad.lynx.api.ITemplateCreator;
import com.ss.android.ad.lynx.api.model.AdGlobalInfo;
import com.ss.android.excitingvideo.AdActionHandler;
import com.ss.android.excitingvideo.AdLaunchHandler;
import com.ss.android.excitingvideo.AdLegacyListener;
import com.ss.android.excitingvideo.AdOpenDelegate;
import com.ss.android.excitingvideo.AdPlayableConfig;
import com.ss.android.excitingvideo.AdRequestClient;
import com.ss.android.excitingvideo.AdRequestManager;
import com.ss.android.excitingvideo.AdResultCallback;
import com.ss.android.excitingvideo.AdStatusListener;
import com.ss.android.excitingvideo.AdTaskExecutor;
import com.ss.android.excitingvideo.AdUrlHandler;
import com.ss.android.excitingvideo.AdEventTracker;
import com.ss.android.excitingvideo.AsyncRequester;
import com.ss.android.excitingvideo.AdViewProviderHolder;
import com.ss.android.excitingvideo.ConfigUpdateListener;
import com.ss.android.excitingvideo.ExtendedAdStatusListener;
import com.ss.android.excitingvideo.AdDisplayHelper;
import com.ss.android.excitingvideo.ToggleCallback;
import com.ss.android.excitingvideo.business.AdBusinessProvider;
import com.ss.android.excitingvideo.config.AdConfigHolder;
import com.ss.android.excitingvideo.download.DownloadHelper;
import com.ss.android.excitingvideo.event.AdEventLogger;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.ExcitingVideoActivity;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.AdModel2;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.request.InspireAdRequest;
import com.ss.android.excitingvideo.monitor.AppInfo;
import com.ss.android.excitingvideo.monitor.MonitorSender;
import com.ss.android.excitingvideo.page.AdPageInfo;
import com.ss.android.excitingvideo.request.ExcitingNetClient;
import com.ss.android.excitingvideo.request.NetworkApiFactory;
import com.ss.android.excitingvideo.request.RequestConfig;
import com.ss.android.excitingvideo.runtime.AdRuntimeInfo;
import com.ss.android.excitingvideo.settings.AdSettings;
import com.ss.android.excitingvideo.track.TrackUrlSender;
import com.ss.android.excitingvideo.util.ActivityLifecycleDelegate;
import com.ss.android.excitingvideo.util.AppChannelUtils;
import com.ss.android.excitingvideo.util.LynxImplLoader;
import com.ss.android.excitingvideo.util.ViewAction;
import com.ss.android.excitingvideo.video.ICustomizeMaskListener;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcitingVideoManager {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static ExcitingVideoManager instance = new ExcitingVideoManager();

    private AppInfo appInfo;

    private boolean initialized;
    private AsyncRequester asyncRequester;
    private AdViewProviderHolder viewProviderHolder;

    private AdOpenDelegate openDelegate;
    private AdLaunchHandler launchHandler;
    private AdEventTracker eventTracker;

    private AdStatusListener statusListener;
    private RewardEventCallback rewardState;
    private ViewAction viewAction;

    /**
     * Keys are the ad type, the ad type plus log tag, or key_default_ad_from for the deprecated
     * default bundle; expired entries are not evicted, only hidden by getBundle until
     * removeAdBundle drops them.
     */
    private Map<String, AdBundle> adCache = new HashMap<>();
    /**
     * 1,800,000 ms; getBundle treats an item fetched before now minus this value as expired.
     */
    private static long cacheDurationMillis = 30 * 60 * 1000L; //30分钟
    private AdActionHandler adActionHandler;
    private AdDisplayHelper adDisplayHelper;
    @Deprecated
    private LegacyFinishListener legacyFinishListener;
    private DialogCallback dialogCallback;
    private AdInfoProvider adInfoProvider;
    private NetworkApiFactory networkApiFactory;

    private AdResultCallback resultCallback;
    private ICustomizeMaskListener maskListener;
    private AdNetworkStatus networkStatus;
    private ExtraJsonProvider extraJsonProvider;
    private AdSettings adSettings;
    private AdConfigHolder adConfigHolder;
    private ConfigUpdateListener configUpdateListener;
    private IdProvider idProvider;

    private HostConfig hostConfig;

    private AdPageInfo pageInfo;
    private IMonitorReporter monitorReporter;
    private ITemplateCreator templateCreator;
    private ILynxViewCreator lynxViewCreator;
    private ILynxEventListener lynxEventListener;

    private MonitorSender monitorSender;
    private ToggleCallback toggleCallback;
    private DownloadHelper downloadHelper;

    private AdEventLogger eventLogger;
    private AdRequestClient requestClient;
    @Deprecated
    private AdLegacyListener legacyListener;
    private AdRequestManager adRequestManager;
    private AdUrlHandler adUrlHandler;
    private ExtendedAdStatusListener extendedStatusListener;
    @NonNull
    private ActivityVisibilityListener activityVisibilityListener = new ActivityLifecycleDelegate();
    private AdTaskExecutor adTaskExecutor;
    private AdBusinessProvider businessProvider;

    /**
     * Latched by applyAdGlobalInfo once global info has reached a listener, turning later calls
     * into no-ops.
     */
    private boolean adGlobalInfoSet;

    private AdRuntimeInfo runtimeInfo;
    private Context context;
    private boolean playableEnabled;
    private AdPlayableConfig playableConfig;
    private Map<Integer, Integer> dynamicStyleMap;
    private TrackUrlSender trackUrlSender;
    /**
     * Distinct from the adCache map above; it is only stored and returned through setAdCache and
     * getAdCache.
     */
    private AdCache adPageCache;
    private PlayerConfig playerConfig;
    private VideoParams videoParams;
    private boolean hardwareDecodeEnabled;
    private LiveListener liveListener;
    private LiveState liveState;
    private IAdLynxGlobalListener lynxGlobalListener;
    private boolean keepAdBundle;
    private AdBundle currentAdBundle;

    private ExcitingVideoManager() {

    }

    public static ExcitingVideoManager getInstance() {
        return instance;
    }

    /**
     * Stores the five hooks the SDK reads through the getters below and sets initialized; calling
     * it again overwrites all five, nulls included.
     */
    public void init(AsyncRequester aRequester, AdViewProviderHolder viewProvider, AdOpenDelegate delegate, AdLaunchHandler launchHandler, AdEventTracker eventTracker) {
        asyncRequester = aRequester;
        viewProviderHolder = viewProvider;
        this.openDelegate = delegate;
        this.launchHandler = launchHandler;
        this.eventTracker = eventTracker;
        initialized = true;
    }

    public AsyncRequester getAsyncRequester() {
        return asyncRequester;
    }

    /**
     * Returns the view provider holder passed to init as viewProvider.
     */
    public AdViewProviderHolder getImageLoaderFactory() {
        return viewProviderHolder;
    }

    /**
     * Returns the AdOpenDelegate passed to init.
     */
    public AdOpenDelegate getDownloadManager() {
        return openDelegate;
    }

    /**
     * Returns the AdLaunchHandler passed to init.
     */
    public AdLaunchHandler getWebOpener() {
        return launchHandler;
    }

    /** An ExtendedAdStatusListener is also kept as the extended listener (null clears both). */
    public void setAdStatusListener(AdStatusListener listener) {
        statusListener = listener;
        extendedStatusListener = listener instanceof ExtendedAdStatusListener
                ? (ExtendedAdStatusListener) listener : null;
    }

    public RewardEventCallback getRewardEventCallback() {
        return rewardState;
    }

    public void setRewardEventCallback(RewardEventCallback rewardState) {
        this.rewardState = rewardState;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public ViewAction getRootViewHandler() {
        return viewAction;
    }

    /**
     * Stored under key_default_ad_from, which getBundle serves for an empty key without any expiry
     * check; a null bundle is ignored.
     */
    @Deprecated
    public void setDefaultBundle(AdBundle adBundle) {
        if (adBundle != null) {
            adCache.put("key_default_ad_from", adBundle);
        }
    }

    /**
     * The key is adType alone when playable mode is on or logTag is empty, else both strings
     * joined with no separator, e.g. adType "reward" and logTag "c1" give "rewardc1"; getAdBundle
     * and removeAdBundle build the same key, so all three must change together.
     */
    public void putAdBundle(String adType, String logTag, AdBundle adBundle) {
        if (isPlayableEnabled() || TextUtils.isEmpty(logTag)) {
            putBundle(adType, adBundle);
        } else {
            putBundle(adType + logTag, adBundle);
        }
    }

    /**
     * Null when no unexpired bundle exists under the key or the bundle carries no item.
     */
    public AdItem getAdItem(String adType, String logTag) {
        AdBundle bundle = getAdBundle(adType, logTag);
        return bundle != null ? bundle.getAdItem() : null;
    }

    /**
     * Uses the same key rule as putAdBundle, so a caller must pass the same adType and logTag that
     * were used to store the bundle.
     */
    public AdBundle getAdBundle(String adType, String logTag) {
        if (isPlayableEnabled() || TextUtils.isEmpty(logTag)) {
            return getBundle(adType);
        }
        return getBundle(adType + logTag);
    }

    /**
     * Null bundles are dropped, so a put never erases an entry already stored under the key.
     */
    private void putBundle(String adType, AdBundle adBundle) {
        if (adBundle != null) {
            adCache.put(adType, adBundle);
        }
    }

    private AdBundle getDefaultBundle() {
        return adCache.get("key_default_ad_from");
    }

    /**
     * An empty key (adType empty and either logTag empty or playable mode on) returns the default
     * bundle, bypassing the expiry check below.
     */
    private AdBundle getBundle(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return getDefaultBundle();
        }
        AdBundle bundle = adCache.get(adType);
        //判定是否过期
        long cutOffTime = System.currentTimeMillis() - cacheDurationMillis;
        // A bundle without an item counts as expired. Example: with now = 10,000,000 ms the cutoff
        // is 8,200,000; an item fetched at 8,500,000 is returned, one fetched at 8,000,000 yields
        // null while staying in the map.
        if (bundle != null && bundle.getAdItem() != null && bundle.getAdItem().getFetchTimeMillis() >= cutOffTime) {
            return bundle;
        }
        return null;
    }

    /**
     * Builds the key the same way as putAdBundle and getAdBundle.
     */
    public void removeAdBundle(String adType, String logTag) {
        if (isPlayableEnabled() || TextUtils.isEmpty(logTag)) {
            removeBundle(adType);
        } else {
            removeBundle(adType + logTag);
        }
    }

    /**
     * Drops the default bundle on every call, whatever key is being removed.
     */
    private void removeBundle(String adType) {
        adCache.remove("key_default_ad_from");
        adCache.remove(adType);
    }


    /**
     * Null when no IdProvider has been set.
     */
    public String getId() {
        IdProvider provider = idProvider;
        if (provider != null) {
            return provider.getId();
        }
        return null;
    }

    public AdActionHandler getActionHandler() {
        return adActionHandler;
    }

    public AdDisplayHelper getAdDisplayHelper() {
        return adDisplayHelper;
    }

    @Deprecated
    public LegacyFinishListener getLegacyFinishListener() {
        return legacyFinishListener;
    }

    public DialogCallback getCustomDialogBuilder() {
        return dialogCallback;
    }

    public AdInfoProvider getDialogInfoProvider() {
        return adInfoProvider;
    }

    /**
     * Builds a fresh network API from the host's factory on every call, named with the server base
     * from AdConfigModel, and wraps it as a video engine net client; null when no factory is set
     * or the factory yields no API.
     */
    public TTVNetClient getNetClient() {
        if (networkApiFactory != null) {
            RequestConfig config = new RequestConfig.Builder()
                    .setName(AdConfigModel.serverBase())
                    .build();

            INetworkApi api = networkApiFactory.createNetworkApi(config);

            if (api == null) {
                return null;
            }
            return new ExcitingNetClient(api);
        } else {
            return null;
        }
    }

    public void setAdResultCallback(AdResultCallback callback) {
        resultCallback = callback;
    }

    public ICustomizeMaskListener getCustomizeMaskListener() {
        return maskListener;
    }

    public AdEventTracker getEventTracker() {
        return eventTracker;
    }

    public ExtraJsonProvider getExtraJsonProvider() {
        return extraJsonProvider;
    }

    public AdSettings getDynamicSettings() {
        return adSettings;
    }

    public AdConfigHolder getAdConfigHolder() {
        return adConfigHolder;
    }

    public ConfigUpdateListener getConfigUpdateListener() {
        return configUpdateListener;
    }

    /**
     * False when no network status hook has been set.
     */
    public boolean isNetworkAvailable() {
        return networkStatus != null && networkStatus.isAvailable();
    }

    public HostConfig getHostConfig() {
        return hostConfig;
    }

    public AdPageInfo getPageInfo() {
        return pageInfo;
    }

    public IMonitorReporter getMonitorReporter() {
        return monitorReporter;
    }

    public void setMonitorReporter(IMonitorReporter monitorReporter) {
        this.monitorReporter = monitorReporter;
    }

    public ITemplateCreator getTemplateCreator() {
        return templateCreator;
    }

    public void setTemplateCreator(ITemplateCreator templateCreator) {
        this.templateCreator = templateCreator;
    }

    public ILynxViewCreator getLynxViewCreator() {
        return lynxViewCreator;
    }

    public void setLynxViewCreator(ILynxViewCreator lynxViewCreator) {
        this.lynxViewCreator = lynxViewCreator;
    }

    public void setLynxEventListener(ILynxEventListener listener) {
        lynxEventListener = listener;
    }

    public MonitorSender getMonitorSender() {
        return monitorSender;
    }

    public void setMonitorSender(MonitorSender monitorSender) {
        this.monitorSender = monitorSender;
    }

    public ToggleCallback getRewardReceiver() {
        return toggleCallback;
    }

    public DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    public AdEventLogger getEventLogger() {
        return eventLogger;
    }

    public void setRequestClient(AdRequestClient requestClient) {
        this.requestClient = requestClient;
    }

    public AdRequestClient getRequestClient() {
        return requestClient;
    }

    @Deprecated
    public AdLegacyListener getLegacyListener() {
        return legacyListener;
    }

    @Deprecated
    public void setLegacyListener(AdLegacyListener legacyListener) {
        this.legacyListener = legacyListener;
    }

    public void setAdRequestManager(AdRequestManager manager) {
        adRequestManager = manager;
    }

    public AdRequestManager getAdRequestManager() {
        return adRequestManager;
    }

    public AdUrlHandler getAdUrlHandler() {
        return adUrlHandler;
    }

    /**
     * Returns only the extended form kept by setAdStatusListener, so a plain AdStatusListener
     * reads back as null here.
     */
    public ExtendedAdStatusListener getAdStatusListener() {
        return extendedStatusListener;
    }

    @NonNull
    public ActivityVisibilityListener getActivityVisibilityListener() {
        return activityVisibilityListener;
    }

    public AdTaskExecutor getTaskExecutor() {
        return adTaskExecutor;
    }

    public AdBusinessProvider getBusinessProvider() {
        return businessProvider;
    }

    public AdRuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }

    /**
     * 广告事件上报
     */
    public void trackEvent(Context context, String tag, String label, long categoryId, JSONObject jsonObj) {
        // Forwards the caller's JSON unchanged and fills the tracker's other arguments with 0,
        // null and 0; without a tracker from init the event is dropped.
        if (null != eventTracker) {
            eventTracker.trackEvent(context, tag, label, categoryId, 0, null, jsonObj, 0);
        }
    }

    /**
     * 广告事件上报
     */
    public void trackEvent(Context context, String tag, String label, long categoryId, String refer, String logExtra) {
        // Delegates with dynamicStyle false, so ad_extra_data goes out as an empty object.
        trackEventWithStyle(context, tag, label, categoryId, refer, logExtra, false);
    }

    public void trackEventWithStyle(Context context, String tag, String label, long categoryId,
                                    String refer, String logExtra, boolean dynamicStyle) {
        // The event JSON holds refer only when it is non-empty, is_ad_event "1", log_extra, and
        // ad_extra_data with dynamic_style 1 only when dynamicStyle is set; org.json omits
        // log_extra when it is null rather than storing null.
        if (null != eventTracker) {
            JSONObject jsonObj = new JSONObject();
            try {
                if (!TextUtils.isEmpty(refer)) {
                    jsonObj.put("refer", refer);
                }
                jsonObj.put("is_ad_event", "1");
                jsonObj.put("log_extra", logExtra);
                //ad_extra_data
                JSONObject extraData = new JSONObject();
                if (dynamicStyle) {
                    extraData.put("dynamic_style", 1);
                }
                jsonObj.put("ad_extra_data", extraData);
            } catch (JSONException e) {
                // The exception is only printed; the event is still sent with whichever keys were
                // put before it.
                e.printStackTrace();
            }
            eventTracker.trackEvent(context, tag, label, categoryId, 0, null, jsonObj, 0);
        }
    }

    /**
     * 广告事件上报
     */
    public void trackEventWithJson(Context context, String tag, String label, long categoryId, String logExtra,
                                   JSONObject extraObject, boolean dynamicStyle) {
        if (null != eventTracker) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("is_ad_event", "1");
                jsonObj.put("log_extra", logExtra);
                // The caller's object is used directly, so dynamic_style is written into the
                // caller's own JSON; a null argument becomes a new empty object.
                extraObject = null == extraObject ? new JSONObject() : extraObject;
                if (dynamicStyle) {
                    extraObject.put("dynamic_style", 1);
                }
                jsonObj.put("ad_extra_data", extraObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            eventTracker.trackEvent(context, tag, label, categoryId, 0, null, jsonObj, 0);
        }
    }

    /**
     * 构建事件上报需要的extra json
     */
    public JSONObject getCommonEventParams(boolean isPlayable, boolean dynamicStyle, String logExtra) {
        // Builds the same log_extra, is_ad_event and ad_extra_data shape as the tracking methods
        // but returns it instead of sending it, letting callers add keys first.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("log_extra", logExtra);
            jsonObject.put("is_ad_event", "1");
            JSONObject adExtraData = new JSONObject();
            if (dynamicStyle) {
                adExtraData.put("dynamic_style", 1);
            }
            if (isPlayable()) {
                adExtraData.put("is_playable", isPlayable ? 1 : 0);
            }
            jsonObject.put("ad_extra_data", adExtraData);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    /**
     * 判断是否是Playable
     */
    public boolean isPlayable() {
        // Decided by AppChannelUtils.isAweme() alone, not by playableEnabled or any other field
        // here.
        return AppChannelUtils.isAweme();
    }

    public Context getContext() {
        return context;
    }


    public boolean isPlayableEnabled() {
        return playableEnabled;
    }

    public AdPlayableConfig getPlayableConfig() {
        return playableConfig;
    }

    public void applyAdGlobalInfo(IAdLynxGlobalListener listener) {
        // Works at most once: a null listener falls back to LynxImplLoader, and the info (app id,
        // device id, versions, SDK version string) is sent only when a listener exists and appInfo
        // has a non-empty app id. If either is missing the latch stays false, so a later call
        // after setAppInfo can still succeed.
        if (adGlobalInfoSet) {
            return;
        }
        if (listener == null) {
            listener = LynxImplLoader.getAdLynxGlobalListener();
        }
        if (listener != null && appInfo != null && !TextUtils.isEmpty(appInfo.getAppId())) {
            AdGlobalInfo info = new AdGlobalInfo.Builder()
                    .appId(appInfo.getAppId())
                    .deviceId(appInfo.getDeviceId())
                    .appVersion(appInfo.getAppVersion())
                    .updateVersionCode(appInfo.getUpdateVersionCode())
                    .sdkVersion("1.2.19-rc.0.1-bugfix")
                    .build();
            listener.setAdGlobalInfo(info);
            adGlobalInfoSet = true;
        }
    }

    public Map<Integer, Integer> getDynamicStyleMap() {
        return dynamicStyleMap;
    }

    // Host hooks set after init (the getters above read them).
    public void setContext(Context context) {
        // Keeps only the application context, so an Activity passed here is not retained past its
        // life; startExcitingVideo falls back to it when no activity is given.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAdUrlHandler(AdUrlHandler adUrlHandler) {
        this.adUrlHandler = adUrlHandler;
    }

    public void setToggleCallback(ToggleCallback toggleCallback) {
        this.toggleCallback = toggleCallback;
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void setAdInfoProvider(AdInfoProvider adInfoProvider) {
        this.adInfoProvider = adInfoProvider;
    }

    public void setNetworkApiFactory(NetworkApiFactory networkApiFactory) {
        this.networkApiFactory = networkApiFactory;
    }

    public void setNetworkStatus(AdNetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setExtraJsonProvider(ExtraJsonProvider extraJsonProvider) {
        this.extraJsonProvider = extraJsonProvider;
    }

    public void setIdProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public void setHostConfig(HostConfig hostConfig) {
        this.hostConfig = hostConfig;
    }

    public void setConfigUpdateListener(ConfigUpdateListener configUpdateListener) {
        this.configUpdateListener = configUpdateListener;
    }

    public TrackUrlSender getTrackUrlSender() {
        return trackUrlSender;
    }

    public void setTrackUrlSender(TrackUrlSender trackUrlSender) {
        this.trackUrlSender = trackUrlSender;
    }

    public AdCache getAdCache() {
        return adPageCache;
    }

    public void setAdCache(AdCache adCache) {
        this.adPageCache = adCache;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public VideoParams getVideoParams() {
        return videoParams;
    }

    public void setVideoParams(VideoParams videoParams) {
        this.videoParams = videoParams;
    }

    public boolean isHardwareDecodeEnabled() {
        return hardwareDecodeEnabled;
    }

    public void setHardwareDecodeEnabled(boolean hardwareDecodeEnabled) {
        this.hardwareDecodeEnabled = hardwareDecodeEnabled;
    }

    public LiveListener getLiveListener() {
        return liveListener;
    }

    public void setLiveListener(LiveListener liveListener) {
        this.liveListener = liveListener;
    }

    public LiveState getLiveState() {
        return liveState;
    }

    public void setLiveState(LiveState liveState) {
        this.liveState = liveState;
    }

    /** The host's Lynx global listener, else the one LynxImplLoader finds. */
    public IAdLynxGlobalListener getLynxGlobalListener() {
        // Caches what the loader returns; if the loader finds none, the lookup repeats on the next
        // call.
        if (lynxGlobalListener == null) {
            lynxGlobalListener = LynxImplLoader.getAdLynxGlobalListener();
        }
        return lynxGlobalListener;
    }

    public void setLynxGlobalListener(IAdLynxGlobalListener lynxGlobalListener) {
        this.lynxGlobalListener = lynxGlobalListener;
    }

    /** Whether a closed Lynx page keeps its bundle for the next one. */
    public boolean isKeepAdBundle() {
        return keepAdBundle;
    }

    public void setKeepAdBundle(boolean keepAdBundle) {
        this.keepAdBundle = keepAdBundle;
    }

    public AdBundle getCurrentAdBundle() {
        return currentAdBundle;
    }

    public void setCurrentAdBundle(AdBundle currentAdBundle) {
        this.currentAdBundle = currentAdBundle;
    }

    /**
     * Requests reward ads for the params and opens the reward page with them; the listener gets
     * the load error or, later, the page's progress and reward.
     */
    public void requestExcitingVideo(ExcitingAdParamsModel params, AdStatusListener listener) {
        // Passes no activity, callback or finish listener, so the page is started from the stored
        // application context with FLAG_ACTIVITY_NEW_TASK.
        startExcitingVideo(null, params, listener, null, null);
    }

    /**
     * Same, opened from the given activity (the application context when null). The ads are kept
     * under the params' ad source and creator id, where the page looks them up.
     */
    public void startExcitingVideo(final Activity activity, final ExcitingAdParamsModel params,
                                   final AdStatusListener listener, final AdResultCallback callback,
                                   final LegacyFinishListener finishListener) {
        // The request runs after start(); results arrive through the callback set on it, possibly
        // off the main thread.
        InspireAdRequest request = new InspireAdRequest(params);
        request.setCallback(new AdLoadCallback() {
            @Override
            public void onLoaded(List<AdModel2> ads) {
                List<AdItem> items = new ArrayList<>();
                // Only AdItem entries are kept and other AdModel2 types are dropped; an empty
                // result still builds a bundle and opens the page.
                for (AdModel2 ad : ads) {
                    if (ad instanceof AdItem) {
                        items.add((AdItem) ad);
                    }
                }
                final AdBundle bundle = new AdBundle(items);
                bundle.setStatusListener(listener);
                bundle.setResultCallback(callback);
                bundle.setFinishListener(finishListener);
                // Storing the bundle and starting the activity are posted to the main looper so
                // both happen there whatever thread the loader calls back on; the bundle is stored
                // before the intent is sent so the page can find it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        putAdBundle(params.getAdFrom(), params.getCreatorId(), bundle);
                        Context from = activity != null ? activity : context;
                        Intent intent = new Intent(from, ExcitingVideoActivity.class)
                                .putExtra("extra_ad_params_model", params);
                        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
                        // from a non-Activity context such as the application context.
                        if (!(from instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        from.startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Errors reach only the status listener, on the loader's callback thread; the
                // result callback and finish listener are not told.
                if (listener != null) {
                    listener.onError(errCode, errMsg);
                }
            }
        });
        request.start();
    }
}
