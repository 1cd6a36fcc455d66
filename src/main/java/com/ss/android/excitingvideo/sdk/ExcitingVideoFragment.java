/*
 * Hosts a rewarded-video ad page and chooses between a dynamic page, a native page, or finishing
 * at once. Ad data comes from bind calls or from ExcitingVideoManager, keyed by adFrom and
 * creatorId. onCreateView builds the container and then calls loadContent, which resolves the ad
 * item and picks a path. A child page goes into R.id.a46 and is kept as currentFragment, which
 * receives back-press queries, while its close events come back through onClose. extraInfo is the
 * state shared with child pages and controllers, and onDestroy clears the manager listeners and
 * the stored bundle for this key.
 */
package com.ss.android.excitingvideo.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.excitingvideo.AdLegacyListener;
import com.ss.android.excitingvideo.AdReportUtils;
import com.ss.android.excitingvideo.AdResultCallback;
import com.ss.android.excitingvideo.AdStatusListener;
import com.ss.android.excitingvideo.PlaybackController;
import com.ss.android.excitingvideo.VideoPageController;
import com.ss.android.excitingvideo.fragment.ExcitingDialogLauncher;
import com.ss.android.excitingvideo.dynamicad.DynamicAdManager;
import com.ss.android.excitingvideo.dynamicad.ExcitingVideoDynamicAdFragment;
import com.ss.android.excitingvideo.ui.AdViewHelper;
import com.ss.android.excitingvideo.ui.LandingPageWrapper;
import com.ss.android.excitingvideo.monitor.AdMonitor;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.InspireAdModel;
import com.ss.android.excitingvideo.request.AdLoader;
import com.ss.android.excitingvideo.util.AppChannelUtils;
import com.ss.android.excitingvideo.util.ScreenUtils;
import com.ss.android.excitingvideo.webview.CommonWebViewUtils;
import com.ss.android.excitingvideo.widget.BannerView;
import com.evsaria.android.slite.R;

import org.json.JSONObject;

/**
 * Also acts as the VideoPageController for its child pages, exposing extraInfo, the playback flags
 * and a close-button banner drawn over the page.
 */
public class ExcitingVideoFragment extends Fragment
        implements BackPressHandler, CloseListener, VideoPageController {
    private FragmentActivity activity;
    private int entryType;
    /**
     * Top-level FrameLayout with id R.id.a46, which both child page types replace into.
     */
    private FrameLayout container;
    private BannerView bannerView;
    private AdBundle adData;
    private AdLegacyListener preloader;
    /**
     * Created at construction, so the getters below never see null; it is filled in onCreateView
     * and loadContent.
     */
    private AdConfigModel extraInfo = new AdConfigModel();
    private String adFrom;
    private String creatorId;
    private CloseListener callback;
    private ExcitingAdParamsModel adParams;
    /**
     * The page most recently shown by showDynamicAd or showNativeAd; canGoBack asks it.
     */
    private BackPressHandler currentFragment;
    @Nullable
    private AdItem adMeta;
    private ExcitingVideoDynamicAdFragment dynamicFragment;

    /**
     * Takes the legacy listener held by the manager and clears it there, so only one fragment
     * receives it; onDestroy releases it.
     */
    public ExcitingVideoFragment() {
        if (preloader == null && ExcitingVideoManager.getInstance().getLegacyListener() != null) {
            preloader = ExcitingVideoManager.getInstance().getLegacyListener();
            ExcitingVideoManager.getInstance().setLegacyListener(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // 顶层父Layout
        View contentView = new FrameLayout(getContext());
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        this.container = (FrameLayout) contentView;
        // The child page transactions target this id, so the container must exist before
        // loadContent runs below.
        this.container.setId(R.id.a46);
        // A bundle set through bindAd is kept; otherwise the manager's bundle for adFrom and
        // creatorId is used, and it may be null.
        if (adData == null) {
            adData = ExcitingVideoManager.getInstance()
                    .getAdBundle(adFrom, creatorId);
        }
        if (AppChannelUtils.isHostChannel()) {
            FrameLayout innerLayout = new FrameLayout(getContext());
            innerLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            innerLayout.setId(R.id.a48);
            this.container.addView(innerLayout);
        }
        // The Lynx page's own fragment replaces into this container of its host.
        FrameLayout fragmentContainer = new FrameLayout(getContext());
        fragmentContainer.setId(R.id.fragment_container);
        this.container.addView(fragmentContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Parameters are copied into extraInfo before loadContent so the chosen page sees them.
        if (adParams != null) {
            extraInfo.setEnableRewardOneMore(adParams.getEnableRewardOneMore());
        }
        // Entry type is 1 when one-more is enabled and 0 otherwise.
        extraInfo.setEntryType(isEnableOneMore() ? 1 : 0);
        extraInfo.setCloseListener(this);
        if (adParams != null && !adParams.getRewardVideo()) {
            extraInfo.bindAdParams(adParams);
        }

        loadContent();
        // adMeta is set by loadContent just above, so the show event carries the resolved item or
        // null.
        AdMonitor.reportUserIndicator(adMeta, "bdar_show", null);
        return contentView;
    }

    /**
     * Picks one of three paths. If shouldFallbackToNative is true, the reward result is sent and
     * the page closes with no ad shown. If not and the dynamic page can run, it is shown.
     * Otherwise the native page is shown. Calling it again from bindAd replaces the current child
     * page.
     */
    private void loadContent() {
        if (adParams != null) {
            extraInfo.setCoinExtraStr(adParams.getCoinExtraStr());
        }
        if (adData != null) {
            // With no bundle, the item is looked up from the manager by the same key.
            adMeta = adData.getAdItem();
        } else {
            adMeta = ExcitingVideoManager.getInstance().getAdItem(adFrom, creatorId);
        }
        extraInfo.setAdItem(adMeta);
        if (shouldFallbackToNative()) {
            notifyRewardResult();
            onAdFinished();
        } else if (isDynamicAdReady()) {
            showDynamicAd();
        } else {
            showNativeAd();
        }
    }

    /**
     * Ready only when the dynamic manager is ready and the ad item carries dynamic meta, so a null
     * adMeta always gives false. Each call files its reports again.
     */
    private boolean isDynamicAdReady() {
        if (!DynamicAdManager.getInstance().isReady()) {
            AdReportUtils.reportDynamicAdUnavailable(getContext(), DynamicAdManager.getInstance().getReason());
        }

        boolean haveDynamicMeta = adMeta != null && adMeta.getDynamicMeta() != null;

        boolean ready = DynamicAdManager.getInstance().isReady() && haveDynamicMeta;

        reportAvailability(adMeta, haveDynamicMeta);
        return ready;
    }

    /**
     * Files a report only when not ready. Manager not ready and no meta gives code 2; manager not
     * ready but meta present gives 1; manager ready, so the meta is missing, gives 3.
     */
    private void reportAvailability(AdItem adModel, boolean haveDynamicMeta) {
        boolean ready = DynamicAdManager.getInstance().isReady() && haveDynamicMeta;

        if (!ready) {
            int failureCode = 1;
            if (!DynamicAdManager.getInstance().isReady()) {
                if (!haveDynamicMeta) {
                    failureCode = 2;
                }
            } else {
                failureCode = 3;
            }
            AdMonitor.reportLynxFallback(adModel, false, failureCode, null);
        }
    }

    private void showDynamicAd() {
        // Ends without action once the fragment is detached, which also covers a load-failure
        // callback arriving late.
        if (!isAdded()) {
            return;
        }
        dynamicFragment = new ExcitingVideoDynamicAdFragment();
        dynamicFragment.setAdData(adParams, adData);
        // If the dynamic page fails to load, the native page replaces it in the same container.
        dynamicFragment.setLoadFailedListener(new ExcitingVideoDynamicAdFragment.LoadFailedListener() {
            @Override
            public void onLoadFailed() {
                showNativeAd();
            }
        });
        dynamicFragment.setCloseListener(this);
        dynamicFragment.setRewardStateProvider(this);
        currentFragment = dynamicFragment;
        // commitAllowingStateLoss lets the swap happen even after state is saved, at the risk of
        // losing it on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.a46, dynamicFragment)
                .commitAllowingStateLoss();
    }

    private void showNativeAd() {
        if (!isAdded()) {
            return;
        }
        // Stamps the native start time on the manager's copy of the item, which may differ from
        // adMeta when a bundle was bound.
        if (ExcitingVideoManager.getInstance().getAdItem(adFrom, creatorId) != null && ExcitingVideoManager.getInstance().getAdItem(adFrom, creatorId).getTimeTracker() != null) {
            ExcitingVideoManager.getInstance().getAdItem(adFrom, creatorId).getTimeTracker().setNativeStartTime(System.currentTimeMillis());
        }
        ExcitingVideoNativeFragment f = new ExcitingVideoNativeFragment();
        f.setAdParams(adParams, adData);
        f.onPlayPosition(entryType);
        f.setCloseListener(this);
        currentFragment = f;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.a46, f)
                .commitAllowingStateLoss();
    }

    public void setCallback(CloseListener callback) {
        this.callback = callback;
    }

    /**
     * Returns false while detached. When a dialog is showing, the answer depends only on whether
     * the bundle's video info is available; otherwise the current page decides, and no page yet
     * means false.
     */
    @Override
    public boolean canGoBack() {
        if (!isAdded()) {
            return false;
        }
        boolean dialogShowing = ExcitingDialogLauncher.isDialogShowing(getChildFragmentManager());
        if (dialogShowing) {
            return adData != null && adData.getVideoInfo() != null && adData.getVideoInfo().isAvailable();
        }
        return currentFragment != null && currentFragment.canGoBack();
    }

    @Override
    public void onClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdMonitor.reportUserIndicator(adMeta, "bdar_close", null);
        ScreenUtils.removeStatusBarPlaceholder(getActivity());
        ExcitingVideoManager.getInstance().setAdStatusListener(null);
        ExcitingVideoManager.getInstance().setAdResultCallback(null);
        // Drops the stored bundle for this key, so a later fragment with the same key gets no
        // bundle from the manager.
        ExcitingVideoManager.getInstance().removeAdBundle(adFrom, creatorId);
        if (preloader != null) {
            preloader.release();
        }
    }

    @Override
    public void release() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (dynamicFragment != null) {
            hideCloseButton();
            transaction.remove(dynamicFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void bindAd(ExcitingAdParamsModel adParamsModel, AdBundle adData) {
        // 模型绑定
        bindParams(adParamsModel, adData);
        // 重新加载
        loadContent();
    }

    public void setAdParams(ExcitingAdParamsModel adParams) {
        // Passing null clears any bound bundle, so onCreateView will fetch one from the manager.
        bindParams(adParams, null);
    }

    private void bindParams(ExcitingAdParamsModel adParamsModel, @Nullable final AdBundle adData) {
        // A null model changes nothing, including the bundle.
        if (adParamsModel == null) {
            return;
        }
        this.adParams = adParamsModel;
        adFrom = this.adParams.getAdFrom();
        creatorId = this.adParams.getCreatorId();
        // Whenever the old bundle has a result callback, it overwrites the incoming bundle's
        // callback, so the reward result keeps going to the first listener.
        if (this.adData != null && adData != null && this.adData.getResultCallback() != null) {
            adData.setResultCallback(this.adData.getResultCallback());
        }
        this.adData = adData;
        reportStayAndTimestamp();
    }

    // 从 jsonExtra 中读取停留时长和时间戳，写入广告的计时器
    private void reportStayAndTimestamp() {
        if (adParams != null && adParams.getJsonExtra() != null &&
                adData != null && adData.getAdItem() != null &&
                adData.getAdItem().getTimeTracker() != null) {
            JSONObject jsonExtra = adParams.getJsonExtra();
            // optLong gives 0 for a missing key, so an absent field resets that tracker value to
            // 0.
            long stayDuration = jsonExtra.optLong("stay_duration");
            long timestamp = jsonExtra.optLong("timestamp");
            adData.getAdItem().getTimeTracker().setStayDuration(stayDuration);
            adData.getAdItem().getTimeTracker().setTimestamp(timestamp);
        }
    }

    public void setEntryType(int entryType) {
        if (entryType > 0) {
            this.entryType = entryType;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming resets the tracker timestamp to now; onPause records the pause time, so the
        // tracker can work out how long the page was visible.
        if (adMeta != null && adMeta.getTimeTracker() != null) {
            adMeta.getTimeTracker().setTimestamp(System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adMeta != null && adMeta.getTimeTracker() != null) {
            adMeta.getTimeTracker().setPauseTime(System.currentTimeMillis());
        }
    }

    @Override
    public AdConfigModel getAdInfo() {
        return extraInfo;
    }

    public boolean isEnableOneMore() {
        return extraInfo.isEnableOneMore();
    }

    @Override
    public int getDuration() {
        return extraInfo.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return extraInfo.isPlaying();
    }

    @Override
    public boolean isFinished() {
        return extraInfo.isFinished();
    }

    @Override
    public AdLegacyListener getController() {
        return preloader;
    }

    @Override
    public void setProgress(final int progress) {
        // Nothing happens before onCreateView sets activity. Each call replaces any existing
        // banner with a new full-size one whose close button is visible.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (bannerView != null) {
                    container.removeView(bannerView);
                    bannerView = null;
                }
                // Calling play on this controller removes the banner; getPosition always reports
                // 1.
                bannerView = new BannerView(activity, new PlaybackController() {
                    @Override
                    public void play() {
                        hideCloseButton();
                    }

                    @Override
                    public void seekTo(int position) {

                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public int getPosition() {
                        return 1;
                    }
                });
                bannerView.getBtnClose().setVisibility(View.VISIBLE);
                container.addView(bannerView, new ViewGroup.LayoutParams(-1, -1));
            });
        }
    }

    public void hideCloseButton() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (bannerView != null) {
                    container.removeView(bannerView);
                    bannerView = null;
                }
            });
        }
    }

    @Override
    public void setMuted(final int id, final boolean on) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                String content = getString(id);
                if (bannerView != null && !TextUtils.isEmpty(content)) {
                    bannerView.showText(content, on);
                }
            });
        }
    }

    /**
     * True only on the host channel with an InspireAdModel item, and then when the dynamic page or
     * the live state is not ready. For example, dynamic ready but not live logs "liveNotAvailable"
     * and returns true. Each branch logs its outcome once.
     */
    private boolean shouldFallbackToNative() {
        if (AppChannelUtils.isHostChannel() && adMeta instanceof InspireAdModel) {
            boolean dynamicReady = isDynamicAdReady();
            boolean liveReady = ExcitingVideoManager.getInstance().getLiveState() != null &&
                    ExcitingVideoManager.getInstance().getLiveState().isLive();
            if (dynamicReady && liveReady) {
                AdMonitor.reportLogInfo(adMeta, 5, "", null, 1);
            } else if (!dynamicReady) {
                AdMonitor.reportLogInfo(adMeta, 6, "dynamicNotAvailable hasMeta: " + (adMeta.getDynamicMeta() != null), null, 1);
            } else {
                AdMonitor.reportLogInfo(adMeta, 6, "liveNotAvailable", null, 1);
            }
            return !dynamicReady || !liveReady;
        }
        return false;
    }

    /**
     * If extraInfo reports playing, another ad load starts with it. Otherwise the bundle's
     * listeners get the item's reward type in every argument, using 1 when the item is missing, so
     * a reward type of 2 sends onProgress(2, 2, 2).
     */
    private void notifyRewardResult() {
        if (extraInfo != null && extraInfo.isPlaying()) {
            AdLoader.getInstance().loadAd(extraInfo);
        } else {
            AdBundle data = adData;
            if (data != null) {
                AdStatusListener listener = data.getStatusListener();
                AdResultCallback callback = data.getResultCallback();
                int rewardType = data.getAdItem() != null ? data.getAdItem().getRewardType() : 1;
                if (listener != null) {
                    listener.onProgress(rewardType, rewardType, rewardType);
                }
                if (callback != null) {
                    callback.onRewardResult(rewardType, rewardType, rewardType, null);
                }
            }
        }
    }

    /**
     * Tells the bundle's video info, landing page helper, web view helper and finish listener that
     * the ad is done, then closes through onClose even when there is no bundle.
     */
    private void onAdFinished() {
        if (adData != null) {
            if (adData.getVideoInfo() != null) {
                adData.getVideoInfo().onFinish();
            }
            AdViewHelper.attach((LandingPageWrapper) null, adData);
            CommonWebViewUtils.handleAdBundle(adData);
            if (adData.getFinishListener() != null) {
                adData.getFinishListener().onFinished();
            }
        }
        onClose();
    }

}
