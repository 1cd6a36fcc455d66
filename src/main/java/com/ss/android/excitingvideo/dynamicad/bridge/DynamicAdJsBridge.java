/*
 * Implements the native half of a script-to-native bridge for ads. Each IJs2NativeListener
 * callback reads a JSON params object sent by the ad template and acts on the ad held in
 * adWrapper: it opens pages, downloads, playable, slide and landing popups, handles storage and
 * tracking, and swaps the reward video. Most callbacks catch their own exceptions and report them
 * through AdMonitor and AdErrorReporter with a per-method code instead of throwing. setAdWrapper
 * must be called first. Most methods read the current AdItem through the null-safe getVideoAd,
 * while the ones that dereference adWrapper directly fall into their catch when it is null.
 * Mutable state carries over between calls, so the order in which the template calls these methods
 * matters: the lazily built landing-page wrapper, the last FragmentManager, the close-all flag and
 * a single cached PlayableCallback. closeAd is the shared teardown used by remove, by the playable
 * close callback, by dismissForLynx and by loadAd's error path.
 */
package com.ss.android.excitingvideo.dynamicad.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentManager;

import com.ss.android.ad.lynx.api.ICallback;
import com.ss.android.ad.lynx.api.ICloseListener;
import com.ss.android.ad.lynx.api.IJs2NativeListener;
import com.ss.android.ad.lynx.api.IPromise;
import com.ss.android.ad.lynx.api.model.AdJs2NativeParams;
import com.ss.android.excitingvideo.AdDataCallback;
import com.ss.android.excitingvideo.AdReportUtils;
import com.ss.android.excitingvideo.AdRequestManager;
import com.ss.android.excitingvideo.AdLegacyListener;
import com.ss.android.excitingvideo.AsyncRequester;
import com.ss.android.excitingvideo.ExcitingVideoActivity;
import com.ss.android.excitingvideo.ExtendedAdStatusListener;
import com.ss.android.excitingvideo.PlayableView;
import com.ss.android.excitingvideo.RewardProgressListener;
import com.ss.android.excitingvideo.VideoPageController;
import com.ss.android.excitingvideo.VideoPlayerProvider;
import com.ss.android.excitingvideo.webview.CommonWebViewUtils;
import com.ss.android.excitingvideo.feedback.FeedbackPanel;
import com.ss.android.excitingvideo.slide.SlideController;
import com.ss.android.excitingvideo.dynamicad.DynamicAdUtils;
import com.ss.android.excitingvideo.selector.AdSelector;
import com.ss.android.excitingvideo.fragment.AdActivityDelegate;
import com.ss.android.excitingvideo.fragment.AdComponent;
import com.ss.android.excitingvideo.fragment.ExcitingDialogLauncher;
import com.ss.android.excitingvideo.fragment.PlayableCallback;
import com.ss.android.excitingvideo.jsbridge.AdJsBridge;
import com.ss.android.excitingvideo.ui.AdViewHelper;
import com.ss.android.excitingvideo.ui.LandingPageModel;
import com.ss.android.excitingvideo.ui.LandingPageWrapper;
import com.ss.android.excitingvideo.track.AdTrackReporter;
import com.ss.android.excitingvideo.monitor.AdErrorReporter;
import com.ss.android.excitingvideo.monitor.AdMonitor;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.BaseAdModel;
import com.ss.android.excitingvideo.model.ButtonStyle;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.InspireAdModel;
import com.ss.android.excitingvideo.model.NativeSiteConfig;
import com.ss.android.excitingvideo.model.NetworkResponse;
import com.ss.android.excitingvideo.model.RouterParams;
import com.ss.android.excitingvideo.request.AdLoader;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.util.ActivityUtils;
import com.ss.android.excitingvideo.util.AppChannelUtils;
import com.ss.android.excitingvideo.util.ExcitingLogger;
import com.ss.android.excitingvideo.util.RouterUtils;
import com.ss.android.excitingvideo.util.ScreenUtils;
import com.ss.android.excitingvideo.util.VibratorUtils;
import com.ss.android.excitingvideo.util.sp.SpUtils;
import com.evsaria.android.slite.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configured only through setters and the calls it receives. The same instance is meant to serve
 * every callback for one ad, because fields set in one call are read in later ones.
 */
public class DynamicAdJsBridge implements IJs2NativeListener {

    /**
     * Holds the close_all value from the most recent non-preload openPlayableURL. The cached
     * PlayableCallback reads this field when the playable closes. A value of 1 tears the whole ad
     * down through closeAd; any other value only sends onPlayableBack.
     */
    private int closeAllFlag;
    /**
     * The current ad bundle. It is null until setAdWrapper runs, and every use either checks for
     * null or sits inside a try whose catch reports with a null ad.
     */
    private AdBundle adWrapper;
    /**
     * Created on the first non-preload openPlayableURL and reused afterwards. It captures the
     * context and nativeParams of the call that created it, while closeAllFlag is read live
     * through the field.
     */
    private PlayableCallback playableCallback;
    /**
     * Passed to ExcitingDialogLauncher.showDialog. On the playable-preload channel the setter
     * ignores new values, so the field keeps whatever it held before.
     */
    private AdActivityDelegate playableListener;
    /**
     * Optional; notifyStatus forwards progress to it only when it is set.
     */
    private RewardProgressListener progressListener;
    /**
     * Overwritten from nativeParams by openPlayableURL and openExpandablePopup.
     * getLandingPageWrapper uses whatever value is stored when it first builds the wrapper.
     */
    private FragmentManager fragmentManager;
    /**
     * Built lazily by getLandingPageWrapper and kept for the life of this bridge. closeAd passes
     * it, possibly null, to AdViewHelper.attach together with the bundle.
     */
    private LandingPageWrapper landingPageWrapper;
    /**
     * Receives the ad picked in didChooseAd; it is optional.
     */
    private AdDataCallback chooseAdListener;

    /**
     * Does no setup; callbacks depend on setAdWrapper and the listener setters having run.
     */
    public DynamicAdJsBridge() {
    }

    public void setPlayableListener(AdActivityDelegate playableListener) {
        // On the playable-preload channel the argument is discarded. That channel never reaches
        // showDialog in openPlayableURL, so the listener is not needed there.
        if (AppChannelUtils.isPlayablePreloadChannel()) {
            return;
        }
        this.playableListener = playableListener;
    }

    public void setAdWrapper(AdBundle adWrapper) {
        this.adWrapper = adWrapper;
    }

    /**
     * Opens a playable page for the current ad. url and url_type are read with getString and
     * getInt, so a missing key throws and is reported from the catch. Only url_type 1 with a
     * playable wrapper present goes further. From there the preload channel hands the url to the
     * wrapper, and every other channel opens a dialog.
     */
    @Override public void openPlayableURL(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        AdItem videoAd = null;
        try {
            String openUrl = params.getString("url");
            int urlType = params.getInt("url_type");
            videoAd = getVideoAd();
            AdComponent mAdPlayableWrapper = adWrapper != null ? adWrapper.getPlayableWrapper() : null;

            // Any other url_type, or a bundle without a playable wrapper, is reported as an
            // intercept and the call ends. For example, url_type 2 stops here even when a wrapper
            // exists.
            if (urlType != 1 || mAdPlayableWrapper == null) {
                String errorMsg = "openPlayableURL: native intercept, mAdPlayableWrapper == null ? "
                        + (mAdPlayableWrapper == null) + ", params : " + params;
                AdMonitor.reportLynxJsbError(videoAd, 5, errorMsg, null, 1);
                AdErrorReporter.reportLynxJsBridgeError(videoAd, 0,
                        "openPlayableURL: native intercept, mAdPlayableWrapper == null ? "
                                + (mAdPlayableWrapper == null) + ", params : " + params, null);
                return;
            }

            // The preload channel only forwards the url and params to the wrapper and logs
            // preload_try_open_h5. It shows no dialog, creates no callback and leaves closeAllFlag
            // unchanged.
            if (AppChannelUtils.isPlayablePreloadChannel()) {
                mAdPlayableWrapper.handleEvent(openUrl, params);
                DynamicAdUtils.sendPlayableEvent(context, videoAd, "preload_try_open_h5", true);
            } else {
                // Kept in a field rather than a local so that the cached callback sees the flag
                // from the latest call, not from the call that created it.
                closeAllFlag = params.optInt("close_all", 0);
                // Only auto_open 1 turns on the auto-open argument of showDialog; a missing key or
                // any other value gives false.
                int autoOpenFlag = params.optInt("auto_open", 0);
                // Created once; later calls reuse this instance along with the context and
                // nativeParams it captured.
                if (playableCallback == null) {
                    playableCallback = new PlayableCallback() {
                        @Override public void onPlayableClosed() {
                            // Full close when close_all is 1. The template's close listener is
                            // used when the js2native model exists. Otherwise closeAd gets null,
                            // which leads to its activity-finish fallback.
                            if (closeAllFlag == 1) {
                                if (nativeParams != null && nativeParams.getJs2NativeModel() != null) {
                                    ICloseListener mCloseListener = nativeParams.getJs2NativeModel().getCloseListener();
                                    closeAd(context, mCloseListener, nativeParams, false);
                                } else {
                                    closeAd(context, null, nativeParams, false);
                                }
                            } else {
                                // Partial close: the close listener is only told that the user
                                // backed out of the playable. If there is no model or listener,
                                // nothing happens.
                                if (nativeParams != null && nativeParams.getJs2NativeModel() != null
                                        && nativeParams.getJs2NativeModel().getCloseListener() != null) {
                                    nativeParams.getJs2NativeModel().getCloseListener().onPlayableBack();
                                }
                            }
                        }
                    };
                }
                // Dereferences nativeParams without a check; a null value throws here and is
                // reported by the catch below.
                fragmentManager = nativeParams.getFragmentManager();
                ExcitingDialogLauncher.showDialog(context, openUrl, fragmentManager, mAdPlayableWrapper, videoAd,
                        playableListener, playableCallback, autoOpenFlag == 1, true);
            }
        } catch (Exception e) {
            ExcitingLogger.errorWithThrowable("openPlayableURL: ", e);
            AdMonitor.reportLynxJsbError(videoAd, 5, buildErrorMessage(params, e), e, 1);
            AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "openPlayableURL: exception", e);
        }
    }

    @Override public void closePlayableURL(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        // On the dynamic-style channel the call returns at once, without resetting the wrapper or
        // sending an event.
        if (AppChannelUtils.isDynamicStyleChannel()) {
            return;
        }
        AdItem videoAd = null;
        try {
            // Unlike openPlayableURL this uses optInt, so a missing url_type reads as 0 and is
            // reported as an intercept, not as an exception.
            int urlType = params.optInt("url_type");
            videoAd = getVideoAd();

            AdComponent mAdPlayableWrapper = adWrapper != null ? adWrapper.getPlayableWrapper() : null;

            if (urlType != 1 || mAdPlayableWrapper == null) {
                String errorMsg = "closePlayableURL: native intercept, mAdPlayableWrapper == null ? "
                        + (mAdPlayableWrapper == null) + ", params: " + params;
                AdMonitor.reportLynxJsbError(videoAd, 10, errorMsg, null, 1);
                AdErrorReporter.reportLynxJsBridgeError(videoAd, 0,
                        "closePlayableURL: native intercept, mAdPlayableWrapper == null ? "
                                + (mAdPlayableWrapper == null) + ", params: " + params, null);
                return;
            }

            // The wrapper is reset before the close event is logged, so the event is not sent when
            // reset throws.
            mAdPlayableWrapper.reset();
            DynamicAdUtils.sendPlayableEvent(context, videoAd, "close", true);
        } catch (Exception e) {
            ExcitingLogger.error("closePlayableURL: " + e);
            AdMonitor.reportLynxJsbError(videoAd, 10, buildErrorMessage(params, e), e, 1);
            AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "closePlayableURL: catch exception", e);
        }
    }

    /**
     * Routes to an ad page through RouterUtils.openAdPage with every destination the params carry.
     * Missing keys become empty strings through optString, and native_site_config is parsed from
     * its string form.
     */
    @Override public void openLink(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        AdItem videoAd = null;
        try {
            String openUrl = params.optString("open_url");
            String webUrl = params.optString("web_url");
            String webTitle = params.optString("web_title");
            String appPackageName = params.optString("microapp_open_url");
            String quickAppUrl = params.optString("quick_app_url");
            NativeSiteConfig siteConfig = NativeSiteConfig.fromJson(params.optString("native_site_config"));
            String siteAdInfo = params.optString("native_site_ad_info");
            String appData = params.optString("app_data");
            String siteId = params.optString("site_id");
            // web_url takes priority as the landing URL. Only when it is empty or absent is the
            // generic url key used, so a call with just url still opens a landing page.
            String adLpUrl = TextUtils.isEmpty(webUrl) ? params.optString("url") : webUrl;
            // Reads the bundle directly; with no bundle set this throws, and the catch reports it
            // with a null ad.
            videoAd = adWrapper.getVideoAd();
            RouterUtils.openAdPage(context, new RouterParams(videoAd, openUrl, adLpUrl, webTitle, appPackageName,
                    quickAppUrl, siteConfig, siteAdInfo, appData, siteId));
        } catch (Exception e) {
            ExcitingLogger.errorWithThrowable("openLink: ", e);
            AdMonitor.reportLynxJsbError(videoAd, 3, buildErrorMessage(params, e), e, 1);
            AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "openLink: exception", e);
        }
    }

    /**
     * Shows or releases the embedded landing page. A height_type of 7 limits the wrapper height to
     * the screen's long side minus embedded_web_top, converted from dp, and binds the ad. Any
     * other height_type releases the wrapper. Worked example: long side 2340 px and top 100 dp at
     * density 3 give a maximum height of 2340 - 300 = 2040 px.
     */
    @Override
    public void openExpandablePopup(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        ExcitingLogger.debug("openExpandablePopup() called with: context = [" + context + "], params = ["
                + params + "], nativeParams = [" + nativeParams + "]");
        AdItem videoAd = null;
        try {
            int sixPageMobileType = params.optInt("height_type");
            int topMargin = params.optInt("embedded_web_top");
            int userClick = params.optInt("user_click");
            // Only user_click 1 counts as a user click; a missing key reads as 0 and gives false.
            boolean isUserClick = userClick == 1;
            // Stored before getLandingPageWrapper runs, because the wrapper is created with this
            // manager the first time it is needed.
            fragmentManager = nativeParams.getFragmentManager();
            videoAd = getVideoAd();
            // Both checks must pass. The second one also creates and caches the wrapper on first
            // use, so the branch below can use the field directly.
            if (AdViewHelper.isValid(adWrapper)
                    && getLandingPageWrapper(videoAd) != null) {
                if (7 == sixPageMobileType) {
                    landingPageWrapper.setMaxHeight(ScreenUtils.getScreenLongSide(context)
                            - (int) ScreenUtils.dipToPx(context, topMargin));
                    AdViewHelper.bindAd(context, landingPageWrapper, isUserClick, videoAd);
                } else {
                    AdViewHelper.release(landingPageWrapper);
                }
            } else {
                // getLandingPageWrapper is called again here only to record in the report whether
                // a wrapper exists.
                String errorMsg = "openExpandablePopup: native intercept, getLandingPageModel() == null ? "
                        + (getLandingPageWrapper(videoAd) == null) + ", canShowSixLandingPage: "
                        + AdViewHelper.getLogId(adWrapper);
                AdMonitor.reportLynxJsbError(videoAd, 9, errorMsg,
                        null, 1);
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 9, buildErrorMessage(params, e),
                    e, 1);
        }
    }

    /**
     * Creates the landing-page wrapper from the bundle's LandingPageModel, marks it embedded and
     * caches it. It returns null while there is no bundle or model, and tries again on the next
     * call. Once built, the wrapper is reused even if setAdWrapper later supplies another bundle.
     */
    private LandingPageWrapper getLandingPageWrapper(AdItem videoAd) {
        if (landingPageWrapper == null) {
            if (adWrapper != null) {
                LandingPageModel landingPageModel = adWrapper.getLandingPageModel();
                if (landingPageModel != null) {
                    landingPageWrapper = AdViewHelper.createTemplate(landingPageModel, fragmentManager, null, videoAd);
                    landingPageWrapper.setEmbedded(true);
                }
            }
        }
        return landingPageWrapper;
    }

    /**
     * Handles a template click in two ways. Type BUTTON starts a download. Any other type opens an
     * ad page and logs a click event with the request's tags and extra data merged into the common
     * event params.
     */
    @Override public void downloadApp(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        ExcitingLogger.debug("downloadApp() called with: context = [" + context + "], params = [" + params + "], nativeParams = ["
                + nativeParams + "]");
        AdItem videoAd = null;
        try {
            String downloadUrl = params.optString("download_url");
            String openUrl = params.optString("open_url");
            String webUrl = params.optString("web_url");
            String webTitle = params.optString("web_title");
            String appPackageName = params.optString("microapp_open_url");
            String quickAppUrl = params.optString("quick_app_url");
            String type = params.optString("type");
            String cellTag = params.optString("cell_tag");
            String buttonTag = params.optString("button_tag");
            String quickAppTag = params.optString("quick_app_tag");
            String basePackage = params.optString("refer");
            JSONObject adExtraData = params.optJSONObject("ad_extra_data");
            NativeSiteConfig siteConfig = NativeSiteConfig.fromJson(params.optString("native_site_config"));
            String siteAdInfo = params.optString("native_site_ad_info");
            String appData = params.optString("app_data");
            String siteId = params.optString("site_id");
            videoAd = adWrapper.getVideoAd();
            // May pick the ad from the data array that matches download_url; a null result keeps
            // the bundle's own ad.
            AdItem matchedAd = AdJsBridge.findVideoAdByUrl(nativeParams, downloadUrl, params.optJSONArray("data"), videoAd);
            if (matchedAd != null) {
                videoAd = matchedAd;
            }
            // Replaced by an empty object when absent, so the puts and mergeJson below always have
            // an object to work on.
            if (adExtraData == null) {
                adExtraData = new JSONObject();
            }
            if ("BUTTON".equals(type)) {
                // When AdViewHelper is enabled, the event goes through it and no download event
                // model is built; the download below still runs.
                if (AdViewHelper.isEnabled()) {
                    AdViewHelper.sendEvent(videoAd, basePackage);
                } else {
                    // Starts from the ad's own button-style builder when its download config
                    // provides one, so preset fields are kept; otherwise a new builder is used.
                    ButtonStyle.Builder builder = videoAd.getDownloadConfig() != null && videoAd.getDownloadConfig().getButtonStyleBuilder() != null
                            ? videoAd.getDownloadConfig().getButtonStyleBuilder() : new ButtonStyle.Builder();
                    try {
                        adExtraData.put("refer", basePackage);
                        // dynamic_style 1 is added only on the dynamic-style channel. A
                        // JSONException here is only logged, and the download still goes ahead.
                        if (AppChannelUtils.isDynamicStyleChannel()) {
                            adExtraData.putOpt("dynamic_style", 1);
                        }
                    } catch (JSONException e) {
                        ExcitingLogger.debug("dynamic_style JSONException e:" + e);
                    }
                    // Sets click label click, turns on click, v3 and extra events and turns off
                    // the completed event. The tags from params mark where the click came from,
                    // and adExtraData is attached both as extra JSON and as the extra event
                    // object.
                    builder.setClickLabel("click").setIsEnableClickEvent(true).setIsEnableV3Event(true)
                            .setIsEnableCompletedEvent(false).setClickButtonTag(buttonTag)
                            .setClickItemTag(cellTag).setQuickAppEventTag(quickAppTag).setIsButton("BUTTON".equals(type))
                            .setRefer(basePackage).setExtraJson(adExtraData)
                            .setIsEnableExtraEvent(true).setExtraEventObject((Object) adExtraData);
                    videoAd.setDownloadEventModel(builder.build());
                }
                // An empty download_url falls back to the ad's own download URL.
                downloadUrl = TextUtils.isEmpty(downloadUrl) ? videoAd.getDownloadUrl() : downloadUrl;
                ExcitingVideoManager.getInstance().getDownloadManager().download(context, downloadUrl, videoAd);
            } else {
                // Unlike openLink, web_url is passed as it is, with no fallback to the url key.
                RouterUtils.openAdPage(context, new RouterParams(videoAd, openUrl, webUrl, webTitle, appPackageName,
                        quickAppUrl, siteConfig, siteAdInfo, appData, siteId));
                JSONObject extraParams =
                        ExcitingVideoManager.getInstance().getCommonEventParams(false, true, videoAd.getLogExtra());
                try {
                    extraParams.putOpt("refer", basePackage);
                    JSONObject extra = extraParams.optJSONObject("ad_extra_data");
                    // Copies the request's ad_extra_data keys over the common ad_extra_data. When
                    // the common params have no ad_extra_data, mergeJson returns early and putOpt
                    // with a null value does nothing, so the request's extra data is not sent.
                    mergeJson(extra, adExtraData);
                    extraParams.putOpt("ad_extra_data", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExcitingVideoManager.getInstance()
                        .trackEvent(context, cellTag, "click", videoAd.getId(), extraParams);
                // Also fires the ad's click track URLs when it has any.
                reportClick(videoAd);
            }
        } catch (Exception e) {
            ExcitingLogger.errorWithThrowable("downloadApp: ", e);
            AdMonitor.reportLynxJsbError(videoAd, 7, buildErrorMessage(params, e), e, 1);
            AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "downloadApp: exception", e);
        }
    }

    /**
     * Forwards a template event to the event tracker. The ad comes from AdSelector based on
     * params, falling back to the current ad. V3 events change params in place. Legacy events
     * build a separate extra object, and the labels click and show also fire track URLs and a user
     * indicator.
     */
    @Override public void track(Context context, boolean isV3, JSONObject params, AdJs2NativeParams nativeParams) {
        BaseAdModel videoAd = null;
        try {
            videoAd = AdSelector.findAdForEvent(isV3, params, adWrapper);
            // If both lookups give null, any branch that reads the ad throws into the catch. A v3
            // event with non_ad_event 1 never reads it.
            if (videoAd == null) {
                videoAd = getVideoAd();
            }
            if (isV3) {
                String event = params.optString("event");
                boolean isNotAdEvent = params.optInt("non_ad_event", 0) == 1;
                // Example: {event:e, non_ad_event:1} is sent with only has_v3 and dynamic_style
                // added; without the flag it also gains is_ad_event, log_extra and the ad id as
                // value.
                if (!isNotAdEvent) {
                    params.putOpt("is_ad_event", "1");
                    params.putOpt("log_extra", videoAd.getLogExtra());
                    params.putOpt("value", videoAd.getId());
                }
                params.putOpt("has_v3", "1");
                params.putOpt("dynamic_style", 1);
                ExcitingVideoManager.getInstance().getEventTracker().trackAdEvent(context, event, params);
            } else {
                String tag = params.optString("tag");
                String label = params.optString("label");
                String basePackage = params.optString("refer");
                JSONObject adExtraData = params.optJSONObject("ad_extra_data");
                JSONObject extraData = new JSONObject();
                if (adExtraData == null) {
                    adExtraData = new JSONObject();
                }
                // The request's own ad_extra_data object is changed in place and then nested under
                // extraData.
                adExtraData.putOpt("dynamic_style", 1);
                extraData.putOpt("ad_extra_data", adExtraData);
                extraData.putOpt("log_extra", videoAd.getLogExtra());
                extraData.putOpt("is_ad_event", "1");
                extraData.putOpt("refer", basePackage);
                ExcitingVideoManager.getInstance().getEventTracker().trackEvent(context, tag, label, videoAd.getId(), 0L, null, extraData, 0);

                // The label must match exactly. click also records a bdar_click indicator with the
                // refer value, and show records bdar_show_event.
                if (TextUtils.equals(label, "click")) {
                    reportClick(videoAd);
                    AdMonitor.reportUserIndicator(videoAd, "bdar_click", basePackage);
                }
                if (TextUtils.equals(label, "show")) {
                    reportShow(videoAd);
                    AdMonitor.reportUserIndicator(videoAd, "bdar_show_event", null);
                }
            }
        } catch (Exception e) {
            ExcitingLogger.errorWithThrowable("track: ", e);
            AdMonitor.reportLynxJsbError(videoAd, 1, buildErrorMessage(params, e), e, 1);
            AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "track: exception", e);
        }
    }

    /**
     * Template-initiated close; goes through the shared teardown with the caller's listener.
     */
    @Override public void remove(Context context, ICloseListener closeListener, AdJs2NativeParams nativeParams) {
        closeAd(context, closeListener, nativeParams, true);
    }

    /**
     * Shared teardown: calls start on the playable wrapper, passes the landing page to
     * AdViewHelper.attach, releases the common web view and dismisses any slide popup, then
     * closes. With a listener, leaving before the play status reports finished is logged first,
     * and then the listener closes the ad. Without one, the missing listener is reported, and an
     * ExcitingVideoActivity host is finished as a fallback.
     */
    private void closeAd(Context context, ICloseListener closeListener, AdJs2NativeParams nativeParams, boolean isButtonCall) {
        AdComponent mAdPlayableWrapper = adWrapper != null ? adWrapper.getPlayableWrapper() : null;
        if (mAdPlayableWrapper != null) {
            mAdPlayableWrapper.start();
        }

        AdViewHelper.attach(landingPageWrapper, adWrapper);
        CommonWebViewUtils.release(adWrapper);
        SlideController mSlideController = adWrapper != null ? adWrapper.getSlideController() : null;
        if (mSlideController != null) {
            mSlideController.dismiss();
        }
        AdItem videoAd = getVideoAd();
        if (closeListener != null) {
            // A missing ad or play status skips this report, and the listener is still called.
            if (videoAd != null && videoAd.getPlayStatus() != null && !videoAd.getPlayStatus().isFinished()) {
                AdMonitor.reportLynxJsbError(videoAd, 0, "", null, 1);
            }
            closeListener.close();
        } else {
            AdMonitor.reportLynxJsbError(videoAd, 14,
                    "remove: closeListener is null, videoAd == null ? " + (videoAd == null), null, 1);
            AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "remove: closeListener is null, videoAd == null ? "
                    + (videoAd == null), new Throwable());
            // Only an ExcitingVideoActivity is finished. For any other host, a null listener
            // results only in the two reports above.
            Activity activity = ActivityUtils.getActivity(context);
            if (activity instanceof ExcitingVideoActivity) {
                AdMonitor.reportLynxJsbError(videoAd, 14,
                        "remove: call activity finish", null, 1);
                AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "remove: call activity finish", new Throwable());
                activity.finish();
            }

        }
    }

    /**
     * Looks up the title for inspireType from the dialog info provider using the ad's inspire
     * info, on a worker thread as the annotation states. A missing bundle, null info or any other
     * failure is reported and returns an empty string.
     */
    @WorkerThread @Override public String getDialogTitle(int inspireType, AdJs2NativeParams nativeParams) {
        AdItem videoAd = null;
        try {
            videoAd = adWrapper.getVideoAd();
            return ExcitingVideoManager.getInstance().getDialogInfoProvider().getDialogInfo(inspireType, videoAd.getInspireInfo())
                    .getTitle();
        } catch (Exception exception) {
            ExcitingLogger.error(exception + "");
            AdMonitor.reportLynxJsbError(videoAd, 8, exception.toString(), exception, 1);
            return "";
        }
    }

    /**
     * Opens the slide popup with the url and object found under params.params. The call does
     * nothing when params, nativeParams or the bundle's slide controller is missing. A missing
     * inner params object throws and is reported with code 11.
     */
    @Override public void openSlidePopup(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        AdItem videoAd = null;
        SlideController mSlideController = adWrapper != null ? adWrapper.getSlideController() : null;
        if (params != null && mSlideController != null && nativeParams != null) {
            try {
                videoAd = getVideoAd();
                JSONObject realParams = params.optJSONObject("params");
                mSlideController.open(realParams.optString("url"), realParams);
            } catch (Exception e) {
                ExcitingLogger.errorWithThrowable("openSlidePopup: ", e);
                AdMonitor.reportLynxJsbError(videoAd, 11, buildErrorMessage(params, e), e, 1);
                AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "openSlidePopup: exception", e);
            }

        }
    }

    /**
     * Mirror of openSlidePopup for closing, with the same guards; failures are reported with code
     * 12.
     */
    @Override public void closeSlidePopup(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        AdItem videoAd = null;
        SlideController mSlideController = adWrapper != null ? adWrapper.getSlideController() : null;
        if (params != null && mSlideController != null && nativeParams != null) {
            try {
                videoAd = getVideoAd();
                JSONObject realParams = params.optJSONObject("params");
                mSlideController.close(realParams.optString("url"), realParams);
            } catch (Exception e) {
                ExcitingLogger.errorWithThrowable("closeSlidePopup: ", e);
                AdMonitor.reportLynxJsbError(videoAd, 12, buildErrorMessage(params, e), e, 1);
                AdErrorReporter.reportLynxJsBridgeError(videoAd, 0, "closeSlidePopup: exception", e);
            }

        }
    }

    @Override
    public void openCommonWebView(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        // The bundle is passed as it is and may be null; all handling happens in
        // CommonWebViewUtils.
        CommonWebViewUtils.open(context, adWrapper, params, nativeParams);
    }

    @Override
    public void closeCommonWebView(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        CommonWebViewUtils.close(context, adWrapper, params, nativeParams);
    }

    @Override
    public void fetch(Context context, JSONObject params, IPromise promise, AdJs2NativeParams nativeParams) {
        // A new FetchMethod bound to nativeParams is created for each call and given the promise.
        new FetchMethod(nativeParams).execute(context, params, promise);
    }

    @Override public void nextRewardVideo(AdJs2NativeParams nativeParams) {
        // The "next" variant: loadAd with isChange false, which closes the current reward ad and
        // preloads after a successful bind.
        loadAd(nativeParams, false);
    }

    /**
     * Answers the template's request for the next reward. A once-more config goes to
     * requestRewardOnceMore. Otherwise the request manager, when present, requests with the config
     * and passes its response to handleRewardOnceMoreResponse. Without a manager,
     * resolveRewardTitle runs first, and a true result ends the call before requestReward.
     */
    @Override public void nextRewardInfo(IPromise promise, AdJs2NativeParams nativeParams, Context context) {
        // Without a promise or nativeParams there is nothing to answer, so the call returns
        // silently.
        if (promise == null || nativeParams == null) {
            return;
        }
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            AdConfigModel mRewardAdParams = AdJsBridge.getRewardAdParams(nativeParams);
            AdRequestManager requestManager = ExcitingVideoManager.getInstance().getAdRequestManager();
            if (mRewardAdParams != null && mRewardAdParams.isOnceMore()) {
                AdJsBridge.requestRewardOnceMore(promise, nativeParams, context, mRewardAdParams);
            } else {
                if (requestManager != null) {
                    requestManager.requestAd(mRewardAdParams, new AsyncRequester.ResponseCallback() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            AdJsBridge.handleRewardOnceMoreResponse(response, promise, nativeParams, context);
                        }
                    });
                } else {
                    boolean resolveRewardAdFailed = AdJsBridge.resolveRewardTitle(nativeParams, promise, true, false);
                    if (resolveRewardAdFailed) {
                        return;
                    }
                    AdJsBridge.requestReward(promise, nativeParams, context, false);
                }
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 16, e.toString(), e, 1);
        }
    }

    @Override public void changeRewardVideo(AdJs2NativeParams nativeParams) {
        // The "change" variant: loadAd with isChange true, so the new bundle is played with
        // refresh type 2 and nothing is closed or preloaded.
        loadAd(nativeParams, true);
    }

    /**
     * Deletes a stored key through SpUtils; an empty or null key is reported with code 20 instead.
     */
    @Override public void removeStorage(Context context, String key, AdJs2NativeParams nativeParams) {
        ExcitingLogger.debug("removeStorage() called with: key = [" + key + "], nativeParams = [" + nativeParams + "]");
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            if (!TextUtils.isEmpty(key)) {
                SpUtils.remove(key);
            } else {
                AdMonitor.reportLynxJsbError(videoAd, 20, "removeStorage key is null", null, 1);
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 20, key, e, 1);
        }
    }

    /**
     * Stores value under key through SpUtils. Either one missing from params is read as an empty
     * string and stored that way; a null params object is reported with code 21.
     */
    @Override public void setStorage(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        ExcitingLogger.debug("setStorage() called with: params = [" + params + "], nativeParams = [" + nativeParams + "]");
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            if (params != null) {
                String key = params.optString("key");
                String value = params.optString("value");
                SpUtils.put(key, value);
            } else {
                AdMonitor.reportLynxJsbError(videoAd, 21, "setStorage params is null", null, 1);
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 21, buildErrorMessage(params, e), e, 1);
        }
    }

    /**
     * Returns the stored string. An empty result comes from an empty key, a failed read, or
     * SpUtils returning its default for a missing entry.
     */
    @Override public String getStorage(Context context, String key, AdJs2NativeParams nativeParams) {
        ExcitingLogger.debug("getStorage() called with: key = [" + key + "], nativeParams = [" + nativeParams + "]");
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            if (!TextUtils.isEmpty(key)) {
                return SpUtils.get(key, "");
            } else {
                AdMonitor.reportLynxJsbError(videoAd, 22, "getStorage key is null? " + TextUtils.isEmpty(key), null, 1);
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 22, key, e, 1);
        }
        return "";
    }

    /**
     * Passes watched_time, inspire_time, reward_stage and extra to the progress listener in that
     * order. Missing numbers read as 0, there is no effect without a listener, and a null params
     * object throws into the catch.
     */
    @Override public void notifyStatus(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        ExcitingLogger.debug("notifyStatus() called with: params = [" + params + "], nativeParams = [" + nativeParams + "]");
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            int inspireTime = params.optInt("inspire_time");
            int watchedTime = params.optInt("watched_time");
            int rewardStage = params.optInt("reward_stage");
            JSONObject extra = params.optJSONObject("extra");
            if (progressListener != null) {
                progressListener.onProgressUpdate(watchedTime, inspireTime, rewardStage, extra);
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 23, buildErrorMessage(params, e), e, 1);
        }
    }

    /**
     * Shows a new FeedbackPanel for the current ad anchored to the view; any null argument makes
     * it return silently.
     */
    @Override public void openFeedbackPanel(Context context, View anchor, AdJs2NativeParams nativeParams, ICallback callback) {
        if (context == null || anchor == null || nativeParams == null || callback == null) {
            return;
        }
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            new FeedbackPanel().show(context, videoAd, callback, anchor);
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 24, e.toString(), e, 1);
        }
    }

    /**
     * Finds the ad whose creative id matches ad_id, passes it to chooseAdListener and answers the
     * callback with code 1. An unknown id or any exception answers code 0. The chosen ad is only
     * handed on; adWrapper is not changed.
     */
    @Override public void didChooseAd(Context context, JSONObject params, AdJs2NativeParams nativeParams, ICallback callback) {
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            AdItem target = AdSelector.getAdByCreativeId(params.optString("ad_id"), adWrapper);
            if (target == null) {
                invokeCallback(callback, false);
                AdMonitor.reportLynxJsbError(videoAd, 25, "can`t find videoAd" + params.toString(), null, 1);
                return;
            }
            videoAd = target;
            if (chooseAdListener != null) {
                chooseAdListener.onAdDataLoaded(videoAd);
            }
            invokeCallback(callback, true);
        } catch (Exception e) {
            invokeCallback(callback, false);
            AdMonitor.reportLynxJsbError(videoAd, 25, buildErrorMessage(params, e), e, 1);
        }
    }

    /**
     * Answers {code:1} on success or {code:0} on failure; a null callback is ignored.
     */
    private void invokeCallback(ICallback callback, boolean isSuccess) {
        if (callback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("code", isSuccess ? 1 : 0);
            } catch (JSONException e) {
            }
            callback.invoke(object);
        }
    }

    /**
     * web端调起激励视频功能
     */
    @Override public void openRewardVideo(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        // Plays an ad whose JSON arrives in params.data. It writes creator_id into the config's
        // extras as ad_rit, wraps the ad in a new bundle, registers that bundle with the manager
        // as the current one, and binds it on the video page. getJSONObject throws when data is
        // missing, and the catch reports it with code 26.
        if (context == null || params == null || nativeParams == null) {
            return;
        }
        AdItem videoAd = null;
        try {
            // The current ad is used only for the stay-duration extra; without a js2native model
            // it stays null and buildStayParams returns null.
            if (nativeParams.getJs2NativeModel() != null) {
                videoAd = getVideoAd();
            }
            JSONObject videoAdJson = params.getJSONObject("data");
            int creatorId = params.optInt("creator_id");
            AdConfigModel mRewardAdParams = AdJsBridge.getRewardAdParams(nativeParams);
            if (videoAdJson != null && mRewardAdParams != null) {
                // creator_id is stored as a string; a missing id gives "0".
                mRewardAdParams.getAdExtraMap().put("ad_rit", creatorId + "");
                ExcitingAdParamsModel excitingAdParamsModel = new ExcitingAdParamsModel
                        .Builder()
                        .setAdFrom(mRewardAdParams.getAdFrom())
                        .setCreatorId(creatorId + "")
                        .setJsonExtra2(buildStayParams(videoAd))
                        .setRewardVideo2(true)
                        .build();
                AdItem realVideoAd = new AdItem(videoAdJson);
                // This local shadows the field, so the bridge's own adWrapper still points at the
                // previous bundle afterwards.
                AdBundle adWrapper =
                        new AdBundle.Builder().setVideoAd(realVideoAd).build();
                ExcitingVideoManager.getInstance().putAdBundle(mRewardAdParams.getAdFrom(), mRewardAdParams.getCreatorId(), adWrapper);
                ExcitingVideoManager.getInstance().setCurrentAdBundle(adWrapper);
                VideoPlayerProvider detailController = AdJsBridge.getDynamicAdFragment(nativeParams);
                if (detailController != null) {
                    // Refresh type 0 marks this direct open, matching the "next" path; "change"
                    // uses 2.
                    playAd(detailController.getVideoPage(), nativeParams, excitingAdParamsModel, adWrapper, 0);
                }
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 26, buildErrorMessage(params, e), e, 1);
        }
    }

    /**
     * Replaces what a video page shows. It sets the refresh type, stops a PlayableView controller,
     * releases the page and closes the current template through dismissForLynx, then binds the new
     * bundle. Returns true only when a page was given; with null nothing happens and it returns
     * false.
     */
    private boolean playAd(VideoPageController videoPage, AdJs2NativeParams nativeParams, ExcitingAdParamsModel excitingAdParamsModel, AdBundle adWrapper, int source) {
        if (videoPage != null) {
            if (videoPage.getAdInfo() != null) {
                videoPage.getAdInfo().setRefreshType(source);
            }
            AdLegacyListener adPlayableListener = videoPage.getController();
            if (adPlayableListener instanceof PlayableView) {
                ((PlayableView) adPlayableListener).stop();
            }
            videoPage.release();
            // Closes the template through closeAd with a no-op listener before bindAd, so the old
            // ad's popups and web view are released first.
            dismissForLynx(nativeParams);
            videoPage.bindAd(excitingAdParamsModel, adWrapper);
            return true;
        }
        return false;
    }

    /**
     * 处理请求换包相关的事件
     *
     * @param isChange true:换包 false:下一个
     */
    private void loadAd(AdJs2NativeParams nativeParams, final boolean isChange) {
        // Prepares a "next" or "change" request. It marks page progress and builds params from the
        // reward config plus stay data. It then installs a status listener whose onExtraResult
        // plays the delivered bundle. The listener is installed only when the manager has none, so
        // the first caller's page, params and isChange value stay captured in it. Returns silently
        // without nativeParams, the dynamic ad fragment or the config.
        if (nativeParams == null) {
            return;
        }
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            VideoPlayerProvider detailController = AdJsBridge.getDynamicAdFragment(nativeParams);
            if (detailController != null) {
                final AdConfigModel configModel = AdJsBridge.getRewardAdParams(nativeParams);
                if (configModel == null) {
                    return;
                }

                VideoPageController videoPage = detailController.getVideoPage();
                if (videoPage != null) {
                    videoPage.setProgress(1);
                }
                final ExcitingAdParamsModel adParamsModel = new ExcitingAdParamsModel
                        .Builder()
                        .setAdFrom(configModel.getAdFrom())
                        .setCreatorId(configModel.getCreatorId())
                        .setBannerType(configModel.getBannerType())
                        .setRewardVideo2(true)
                        .setJsonExtra2(buildStayParams(videoAd))
                        .setCoinExtraStr(configModel.getCoinExtraStr())
                        .setMpParamsDataMap(configModel.getMpParamsDataMap())
                .setGroupId(configModel.getGroupId())
                        .build();
                // A final copy so the anonymous listener can capture the page.
                final VideoPageController finalVideoPage = videoPage;
                if (ExcitingVideoManager.getInstance().getAdStatusListener() == null) {
                    ExcitingVideoManager.getInstance()
                            .setAdStatusListener(new ExtendedAdStatusListener() {

                                @Override
                                public void onProgress(int scenes, int duration, int playedTime) {

                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onExtraResult(AdBundle adBundle) {
                                    // After a successful bind, "next" also closes the current
                                    // reward ad and preloads another with the same config;
                                    // "change" does neither.
                                    if (playAd(finalVideoPage, nativeParams, adParamsModel, adBundle, isChange ? 2 : 0)) {
                                        if (!isChange) {
                                            AdJsBridge.closeRewardAd(nativeParams);
                                            AdLoader.getInstance().preloadAd(configModel);
                                        }
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // For "next" on the dynamic-style channel, an error loads a
                                    // new ad with the config and closes the current template
                                    // through closeAd. The return happens even when no template
                                    // view or model is present to close.
                                    if (AppChannelUtils.isDynamicStyleChannel() && !isChange) {
                                        AdLoader.getInstance().loadAd(configModel);
                                        View lynxView = nativeParams.getLynxView();
                                        if (lynxView != null) {
                                            if (nativeParams.getJs2NativeModel() != null) {
                                                ICloseListener closeListener = nativeParams.getJs2NativeModel().getCloseListener();
                                                closeAd(lynxView.getContext(), closeListener, nativeParams, true);
                                            }
                                        }
                                        return;
                                    }
                                    // Outside that case the page is updated through setMuted with
                                    // a string resource and false.
                                    if (finalVideoPage != null) {
                                        finalVideoPage.setMuted(R.string.wk, false);
                                    }
                                }
                            });

                }
                // Applied after the listener was built; the listener holds the same params object,
                // so it sees these request-info values.
                if (adWrapper != null && adWrapper.getRequestInfo() != null) {
                    AdReportUtils.applyRequestInfo(adParamsModel, adWrapper.getRequestInfo());
                }
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 15, e.toString(), e, 1);
            ExcitingLogger.debug(e.getMessage());
        }
    }

    /**
     * Returns stay_duration and timestamp taken at the same instant, or null when the ad or its
     * play status is missing. For example, a timestamp of 1000 and a play status reporting 400 for
     * that instant give {stay_duration:400, timestamp:1000}.
     */
    private JSONObject buildStayParams(AdItem videoAd) {
        if (videoAd != null && videoAd.getPlayStatus() != null) {
            long timestamp = System.currentTimeMillis();
            long stayTime = videoAd.getPlayStatus().getStayDuration(timestamp);
            JSONObject extra = new JSONObject();
            // put with a valid name and a long does not throw here, so the empty catch only
            // satisfies the checked exception.
            try {
                extra.put("stay_duration", stayTime);
                extra.put("timestamp", timestamp);
            } catch (JSONException e) {
            }
            return extra;
        }
        return null;
    }

    /**
     * Runs closeAd with a do-nothing listener. Teardown therefore happens without the
     * activity-finish fallback and without notifying the template's own close listener. Nothing
     * happens unless the template view and its context are present.
     */
    private void dismissForLynx(AdJs2NativeParams nativeParams) {
        View lynxView = nativeParams.getLynxView();
        if (lynxView != null) {
            Context context = lynxView.getContext();
            if (context != null) {
                closeAd(context, new ICloseListener() {
                    @Override
                    public void close() {
                    }

                    @Override
                    public void onPlayableBack() {
                    }
                }, nativeParams, false);
            }
        }
    }

    @Override
    public void showStatusBar(Context context) {
        // Resolves the Activity behind the context and forwards it to the global listener, as
        // hideStatusBar does below.
        ExcitingVideoManager.getInstance().getLynxGlobalListener().showStatusBar(ActivityUtils.getActivity(context));
    }

    @Override
    public void hideStatusBar(Context context) {
        ExcitingVideoManager.getInstance().getLynxGlobalListener().hideStatusBar(ActivityUtils.getActivity(context));
    }

    /**
     * tick calls VibratorUtils.vibrate; oneshot vibrates for params.duration, which is 0 when
     * absent. A missing type reads as an empty string and matches no case, so nothing happens.
     */
    @Override public void vibrate(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        if (context == null || params == null) {
            return;
        }
        AdItem videoAd = null;
        try {
            videoAd = getVideoAd();
            String vibrateType = params.optString("type");
            long duration = params.optLong("duration");
            switch (vibrateType) {
                case "tick":
                    VibratorUtils.vibrate(context);
                    break;
                case "oneshot":
                    VibratorUtils.vibrateFor(context, duration);
                    break;
            }
        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 27, e.toString(), e, 1);
            ExcitingLogger.debug(e.getMessage());
        }
    }

    @Override
    public void copyToClipboard(Context context, JSONObject params, ICallback callback, AdJs2NativeParams nativeParams
    ) throws JSONException {
        // A new ClipboardHandler is created for each call. The signature lets a JSONException
        // reach the caller instead of being reported here.
        new ClipboardHandler(nativeParams).execute(context, params, callback);
    }

    @Override public void enterLive(Context context, JSONObject params, AdJs2NativeParams nativeParams) {
        // params.toString runs before the try, so a null params object throws to the caller
        // instead of being reported.
        ExcitingLogger.debug("enterLive() called with: params = [" + params.toString() + "]");
        AdItem videoAd = null;
        try {
            videoAd = adWrapper.getVideoAd();
            // Hands off only when the current ad is an InspireAdModel and a live listener is
            // registered. Otherwise it reports only whether the ad was an InspireAdModel.
            if (videoAd instanceof InspireAdModel && ExcitingVideoManager.getInstance().getLiveListener() != null) {
                ExcitingVideoManager.getInstance().getLiveListener().enterLive(ActivityUtils.getActivity(context), (InspireAdModel) videoAd, params);
            } else {
                AdMonitor.reportLynxJsbError(videoAd, 29, "enterLive is LiveAd :" + (videoAd instanceof InspireAdModel), null, 1);
            }

        } catch (Exception e) {
            AdMonitor.reportLynxJsbError(videoAd, 29, e.toString(), e, 1);
        }
    }

    /**
     * Reports a template-side exception to both monitors; a null errorInfo is logged as an empty
     * string.
     */
    @Override
    public void monitorExceptionInfo(JSONObject errorInfo
            , AdJs2NativeParams nativeParams, Throwable exception) {
        AdItem videoAd = getVideoAd();
        AdMonitor.reportLynxJsbError(videoAd, 13, errorInfo != null ? errorInfo.toString() : "", exception, 1);
        AdErrorReporter.reportLynxExceptionError(videoAd, errorInfo, exception);
    }

    /**
     * 合并json
     *
     * @param destJson 需合并进的json(有可能为null)
     * @param sourJson 被合并进的json
     */
    private void mergeJson(JSONObject destJson, JSONObject sourJson) {
        // Returns without changes when either object is null or the source is empty.
        if (destJson == null || sourJson == null || sourJson.length() <= 0) {
            return;
        }
        // Copies every top-level source key and overwrites keys that already exist, without
        // merging nested objects. Example: dest {a:1,b:2} and source {b:3,c:4} give {a:1,b:3,c:4}.
        // A failure on one key is printed and the loop continues.
        for (Iterator<String> it = sourJson.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                destJson.putOpt(key, sourJson.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fires click track URLs only for a non-null ad that has some; reportShow below does the same
     * for show URLs.
     */
    private void reportClick(BaseAdModel ad) {
        if (ad != null && !ad.getClickTrackUrls().isEmpty()) {
            AdTrackReporter.trackClick(ad, ad.getClickTrackUrls());
        }
    }

    private void reportShow(BaseAdModel ad) {
        if (ad != null && !ad.getShowTrackUrls().isEmpty()) {
            AdTrackReporter.trackShow(ad, ad.getShowTrackUrls());
        }
    }


    /**
     * Null-safe accessor, so catch blocks can still report with whatever ad was found before the
     * failure.
     */
    private AdItem getVideoAd() {
        AdItem videoAd = null;
        if (this.adWrapper != null) {
            videoAd = this.adWrapper.getVideoAd();
        }
        return videoAd;
    }

    public void setProgressListener(RewardProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setChooseAdListener(AdDataCallback chooseAdListener) {
        this.chooseAdListener = chooseAdListener;
    }

    /**
     * Uses the params JSON as the report message when present and falls back to the exception
     * text. The result is null only when both are null.
     */
    private String buildErrorMessage(JSONObject params, Exception ex) {
        return params != null ? params.toString() : (ex != null ? ex.toString() : null);
    }
}
