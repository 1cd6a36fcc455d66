/*
 * Runs a rewarded video ad as a Fragment whose whole view tree is built in code: a centered
 * player, mute and countdown close buttons, and a bottom card with avatar, source, title and an
 * action button. setAdParams must run before onCreate so the AdBundle and its lookup keys are
 * known; onCreate resolves the AdItem, onCreateView builds the views, and onViewCreated binds the
 * data and starts playback. Callbacks from mVideoPlayListener then drive the countdown, the
 * one-time reward notice and, on completion, either an end-card animation or a custom mask.
 * Leaving before the reward threshold opens a retention dialog. Leaving after it sends show_over
 * and the reward result, each at most once by flag, and then calls the CloseListener.
 */
package com.ss.android.excitingvideo.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.Fragment;

import com.ss.android.excitingvideo.AdResultCallback;
import com.ss.android.excitingvideo.AdStatusListener;
import com.ss.android.excitingvideo.AdViewFactory;
import com.ss.android.excitingvideo.AdViewProviderHolder;
import com.ss.android.excitingvideo.DownloadListener;
import com.ss.android.excitingvideo.PlaybackController;
import com.ss.android.excitingvideo.VideoStateListener;
import com.ss.android.excitingvideo.jsbridge.AdJsBridge;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdEventModel;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.ButtonStyle;
import com.ss.android.excitingvideo.model.AdInfoModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.PlaceholderImage;
import com.ss.android.excitingvideo.model.VideoInfo;
import com.ss.android.excitingvideo.monitor.AdMonitor;
import com.ss.android.excitingvideo.track.AdTrackReporter;
import com.ss.android.excitingvideo.util.ActivityUtils;
import com.ss.android.excitingvideo.util.AdSiteReporter;
import com.ss.android.excitingvideo.util.ExcitingLogger;
import com.ss.android.excitingvideo.util.NotchScreenUtils;
import com.ss.android.excitingvideo.util.ScreenUtils;
import com.ss.android.excitingvideo.video.ICustomizeMaskListener;
import com.ss.android.excitingvideo.video.MaskDismissCallback;
import com.ss.android.excitingvideo.video.VideoController;
import com.ss.android.excitingvideo.video.VideoPlaybackListener;
import com.ss.android.excitingvideo.video.VideoPlayerView;
import com.evsaria.android.slite.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native page for rewarded video ads.
 */
public class ExcitingVideoNativeFragment extends Fragment
        implements View.OnTouchListener, AdEventListener, BackPressHandler {

    /**
     * Log tag, used only for the warning in createDialogImage.
     */
    private static final String TAG = "ExcitingVideoFragment";

    /**
     * Taken from getActivity() in onCreateView and used as the context for every view, dialog and
     * tracking call that follows.
     */
    private Activity mActivity;
    private RelativeLayout mRootLayout;
    private VideoController mVideoController;
    private VideoPlayerView mVideoView;
    private ImageView mMuteButton;
    private TextView mCloseButton;
    private RelativeLayout mBottomLayout;
    private DownloadProgressView mDownloadButton;
    private View mAvatarView;
    private TextView mTitleView;
    private TextView mDescView;
    private LinearLayout mTextContainer;
    /**
     * Full-screen dim overlay, added last in onCreateView so that it draws above every control,
     * and shown only while the built-in reward dialog is up. It is a different view from the local
     * of the same name in initContentViews.
     */
    private View mMaskView;
    /**
     * Shared by the custom-builder path and the built-in dialog. It is null until the first
     * showCloseDialog, and mDialogCallback sets it back to null after a custom dialog closes, so
     * the next call builds a fresh one.
     */
    private AlertDialog mAlertDialog;

    /**
     * Loader for the avatar. The dialog image gets its own loader in the next field; both come
     * from mImageLoaderFactory.
     */
    private AdViewFactory mImageLoader;
    private AdViewFactory mDialogImageLoader;
    private AdViewProviderHolder mImageLoaderFactory;
    /**
     * Read from the ad model in bindAdData, flipped by the mute button, and pushed to the player
     * at render start and on each toggle.
     */
    private boolean mMuted;
    private CloseListener mCloseListener;
    /**
     * When this is non-null, a close after the reward point goes to it through onFeedbackClosed
     * instead of closing the page directly.
     */
    private RewardEventCallback mRewardMonitor;
    /**
     * 56dp converted to pixels. It stays 0 when no image loader factory exists, because only that
     * branch of initContentViews sets it.
     */
    private int mAvatarSize;
    /**
     * Whole seconds from the latest progress tick. It is compared with getRewardSeconds() for the
     * countdown, the close decision and the reward notice.
     */
    private int mPlayedSeconds;
    private ExcitingAdParamsModel mAdParams;
    private AdItem mAdModel;
    private AdBundle mAdBundle;
    /**
     * Rebuilt on every download click and attached to the ad model before the download manager is
     * called.
     */
    private ButtonStyle mDownloadEventModel;
    /**
     * Guards reportShowOver. onPause, both close paths and the dialog callback all call it, but
     * show_over is sent only on the first call.
     */
    private boolean mShowOverReported;
    /**
     * Set at the very end of bindAdData. The duration sent with show_over is the current time
     * minus this value.
     */
    private long mShowStartTime;
    /**
     * This field and mAdFrom are the keys for fetching the AdBundle in onCreate and for removing
     * it in reportRewardResult.
     */
    private String mCreatorId;
    private String mAdFrom;
    /**
     * Notch height when NotchScreenUtils reports flag 1, else 0. Top margins pass it to dipToPx as
     * a dp value.
     */
    private int topOffset;
    /**
     * Makes sure the reward receiver hears onChanged(true) at most once, whether the trigger is
     * the threshold tick or the completion.
     */
    private boolean mRewardCallbackSent;
    private ICustomizeMaskListener mMaskListener;
    /**
     * Created on the first completion that uses the custom mask, added over the whole root, and
     * reused after that.
     */
    private RelativeLayout mCustomMaskContainer;
    /**
     * Becomes true once the end card or the custom mask is shown. From then on buildReferJson and
     * reportDownloadClick add style_type "background", and applyDownloadIconStyle takes effect.
     */
    private boolean mBackgroundStyle;
    /**
     * The dialog layout and its title view are built once in showRewardDialog and reused, so later
     * showings only refresh the title.
     */
    private RelativeLayout mDialogLayout;
    private TextView mDialogTextView;
    private AdStatusListener mAdStatusListener;
    private AdResultCallback mRewardListener;
    /**
     * Set by setRewardState and returned from mRewardStateCallback.getPosition(); it starts at 1.
     */
    private int mRewardState = 1;
    /**
     * Set to true in onRenderStart, which means the first frame has rendered. The close decision
     * needs it, and onError uses it to decide whether load_failed is reported.
     */
    private boolean mVideoCompleted = false;
    /**
     * Set in onComplete. With mVideoCompleted it allows closing without the dialog even if
     * mPlayedSeconds is below the reward seconds.
     */
    private boolean mVideoEnded = false;

    /**
     * Makes reportRewardResult run only once; both onDestroy and the close paths call it.
     */
    private boolean mReleased;

    /**
     * Shared by the title, description, avatar and bottom card. It fires click tracking URLs,
     * opens the landing page if a web opener is registered, and logs a click whose refer depends
     * on the view id.
     */
    View.OnClickListener mContentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (mAdModel == null) {
                return;
            }
            // Tracking URLs are hit only when the list is non-empty; the page still opens either
            // way.
            if (!mAdModel.getClickTrackUrls().isEmpty()) {
                AdTrackReporter.trackClick(mAdModel, mAdModel.getClickTrackUrls());
            }

            if (ExcitingVideoManager.getInstance().getWebOpener() != null) {
                ExcitingVideoManager.getInstance().getWebOpener()
                        .openWebUrl(mActivity, mAdModel.getWebUrl(), mAdModel.getWebTitle(),
                                mAdModel.getOpenUrl(), "", mAdModel);
            }

            String value;

            // Each view id maps to a refer: the title view (a4v, which shows getSource) gives
            // "source", the description (a4a, which shows getTitle) gives "title", and the avatar
            // (a4j) gives "photo". The bottom card and anything else give "blank". The same value
            // goes to the user indicator report.
            if (view.getId() == R.id.a4v) {
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                                buildReferJson("source", mAdModel.getLogExtra()));
                value = "source";
            } else if (view.getId() == R.id.a4a) {
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                                buildReferJson("title", mAdModel.getLogExtra()));
                value = "title";
            } else if (view.getId() == R.id.a4j) {
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                                buildReferJson("photo", mAdModel.getLogExtra()));
                value = "photo";
            } else {
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                                buildReferJson("blank", mAdModel.getLogExtra()));
                value = "blank";
            }
            // 用户指标上报
            AdMonitor.reportUserIndicator(mAdModel,
                    "bdar_click", value);
        }
    };

    /**
     * Handles the action button. It checks the ad kind in this order: web, then
     * call/consult/reserve, then download, and only the first match runs.
     */
    View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (mAdModel == null) {
                return;
            }
            // Download ads skip URL click tracking here; their click is reported through the event
            // model that reportDownloadClick attaches.
            if (!mAdModel.isDownloadAd() && !mAdModel.getClickTrackUrls().isEmpty()) {
                AdTrackReporter.trackClick(mAdModel, mAdModel.getClickTrackUrls());
            }

            if (mAdModel.isWebAd()) {
                if (ExcitingVideoManager.getInstance().getWebOpener() != null) {
                    ExcitingVideoManager.getInstance().getWebOpener()
                            .openWebUrl(mActivity, mAdModel.getWebUrl(), mAdModel.getWebTitle(),
                                    mAdModel.getOpenUrl(), "", mAdModel);
                }

                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                                buildReferJson("more_button",
                                        mAdModel.getLogExtra()));
                // 用户指标上报
                AdMonitor.reportUserIndicator(mAdModel,
                        "bdar_click", "more_button");
            } else if (mAdModel.isCallAd() || mAdModel.isConsultAd() || mAdModel
                    .isReserveAd()) {

                // The external action handler runs first, and handleActionClick then logs the
                // click events.
                if (ExcitingVideoManager.getInstance().getActionHandler() != null) {
                    ExcitingVideoManager.getInstance().getActionHandler().onActionClick(mActivity,
                            mAdModel, null);
                }
                handleActionClick();
            } else if (mAdModel.isDownloadAd()) {
                // reportDownloadClick has to come before download() so the model already carries
                // the fresh ButtonStyle when the manager reads it. With no download manager
                // registered, nothing at all happens for a download ad.
                if (ExcitingVideoManager.getInstance().getDownloadManager() != null) {
                    reportDownloadClick(true);
                    ExcitingVideoManager.getInstance().getDownloadManager()
                            .download(mActivity, mAdModel.getDownloadUrl(), mAdModel);
                }
            }
        }
    };
    /**
     * Passed to the custom dialog builder in showCloseDialog. Its dismiss and feedback callbacks
     * both end the page.
     */
    private DialogResult mDialogCallback = new DialogResult() {
        /**
         * 是否拦截返回键，false 时由 SDK 处理
         */
        @Override
        public boolean onBackInterceptor(final long duration,
                final boolean isRewardValid) {
            // Returning false leaves back-key handling to the SDK.
            return false;
        }

        @Override
        public void onDismissListener(final long duration, final boolean isRewardValid,
                final DialogInterface dialog) {
            // A dismissal follows the same closing path as an explicit feedback result.
            onFeedbackInterceptor(duration, isRewardValid);
        }

        /**
         * 弹框关闭后结束展示，isRewardValid 为 true 时上报奖励结果
         */
        @Override
        public void onFeedbackInterceptor(final long duration, final boolean isRewardValid) {
            // The order is show_over first, then the reward result only when isRewardValid, then
            // the close listener. Clearing mAlertDialog makes the next showCloseDialog create a
            // new dialog.
            reportShowOver();
            if (isRewardValid) {
                reportRewardResult();
            }
            notifyClose();
            mAlertDialog = null;
        }

        @Override
        public void onBackPress() {

        }
    };

    private VideoPlaybackListener mVideoPlayListener = new VideoPlaybackListener() {

        @Override
        public void onPrepare() {
        }

        @Override
        public void onProgress(final int duration, final int currentPosition) {
            // The first argument is divided by 1000 and truncated; for example, 15999 becomes 15.
            // The close button appears on the tick whose whole-second value equals
            // getShowCloseSeconds().
            int seconds = duration / 1000;
            if (seconds == mAdModel.getShowCloseSeconds()) {
                mCloseButton.setVisibility(View.VISIBLE);
            }
            mPlayedSeconds = seconds;
            // Every tick rechecks the reward threshold and then refreshes the countdown label from
            // the new mPlayedSeconds.
            notifyRewardStatus(false);
            updateCountdown();
        }

        @Override
        public void onRenderStart() {
            // The stored mute state is applied and the mute button revealed only after the first
            // frame, because the player may not accept it earlier. If the retention dialog opened
            // before rendering began, playback is paused again here.
            mVideoController.setMuteInternal(mMuted);
            mMuteButton.setVisibility(View.VISIBLE);
            mVideoCompleted = true;
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mVideoController.pause();
            }

        }

        @Override
        public void onComplete() {
            // showCloseButton applies its own fixed label, so the string fetched here does not
            // reach the button.
            showCloseButton(getStringSafe(R.string.w5));
            mVideoEnded = true;
            // The feedback monitor gets the last tick's mPlayedSeconds. notifyRewardStatus(true)
            // then grants the reward even if no tick reached the threshold.
            notifyFeedbackShown();
            notifyRewardStatus(true);
            // The end card takes priority. The custom mask is used only when the end card is
            // disabled, the model enables the mask and a mask listener was registered.
            if (shouldShowEndCard()) {
                startEndCardAnimation();
            } else if (hasCustomMask() && mMaskListener != null) {
                if (mCustomMaskContainer == null) {
                    mCustomMaskContainer = new RelativeLayout(mActivity);
                    mRootLayout.addView(mCustomMaskContainer,
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                // Set before tracking so that the "card" othershow event carries style_type
                // background.
                mBackgroundStyle = true;
                mMaskListener
                        .show(mActivity, mCustomMaskContainer, mAdModel, new MaskDismissCallback() {
                            @Override
                            public void dismiss() {

                            }
                        });
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad", "othershow", mAdModel.getId(),
                                buildReferJson("card", mAdModel.getLogExtra()));
            }
        }

        @Override
        public void onError(final int errorCode, final String errorMessage) {
            // Both branches report code 6 to the status listener. Only when rendering never
            // started is load_failed also tracked. Both then set reward state 2 on the player
            // view.
            if (mVideoCompleted && mAdModel != null) {
                if (mAdStatusListener != null) {
                    mAdStatusListener.onError(
                            6,
                            String.format(
                                    "视频播放错误, errorCode = %d, errorMsg = %s",
                                    errorCode, errorMessage));
                }
            } else {
                if (mAdStatusListener != null) {
                    mAdStatusListener.onError(6,
                            String.format(
                                    "视频播放错误, errorCode = %d, errorMsg = %s",
                                    errorCode, errorMessage));
                }
                reportLoadFailed(errorCode, errorMessage);
            }
            setRewardState(2);
        }

        @Override
        public void onBuffering(final int percent) {

        }

        @Override
        public void onRelease() {

        }
    };

    /**
     * Must run after every view exists, which is why initContentViews calls it last. Only the
     * download button gets the button listener.
     */
    private void bindClickListeners() {
        mTitleView.setOnClickListener(mContentClickListener);
        mDescView.setOnClickListener(mContentClickListener);
        if (mAvatarView != null) {
            mAvatarView.setOnClickListener(mContentClickListener);
        }
        mDownloadButton.setOnClickListener(mButtonClickListener);
        mBottomLayout.setOnClickListener(mContentClickListener);
    }

    /**
     * Builds the extras shared by most click and show events. For example, before the end card
     * ("card", x) gives refer "card", is_ad_event "1", log_extra x and an empty ad_extra_data;
     * after it, ad_extra_data holds style_type "background". A null logExtra leaves the key out,
     * since JSONObject.put with null removes it, and a JSONException returns the object as far as
     * it was filled.
     */
    private JSONObject buildReferJson(String refer, String logExtra) {
        JSONObject json = new JSONObject();
        try {
            json.put("refer", refer);
            json.put("is_ad_event", "1");
            json.put("log_extra", logExtra);

            JSONObject extraJson = new JSONObject();
            if (mBackgroundStyle) {
                extraJson.put("style_type",
                        "background");
            }
            json.put("ad_extra_data", extraJson);

        } catch (JSONException ex) {

        }
        return json;
    }

    /**
     * Call ads log both "click" and "click_call" with refer call_button. Consult and reserve ads
     * log only "click". The user indicator report always follows with the matching refer.
     */
    private void handleActionClick() {
        // 用户指标上报
        String value = null;
        if (mAdModel.isCallAd()) {
            ExcitingVideoManager.getInstance()
                    .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                            buildReferJson("call_button", mAdModel.getLogExtra()));
            ExcitingVideoManager.getInstance()
                    .trackEvent(mActivity, "detail_ad", "click_call", mAdModel.getId(),
                            buildReferJson("call_button", mAdModel.getLogExtra()));
            value = "call_button";
        } else if (mAdModel.isConsultAd()) {
            ExcitingVideoManager.getInstance()
                    .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                            buildReferJson("consult_button",
                                    mAdModel.getLogExtra()));
            value = "consult_button";
        } else if (mAdModel.isReserveAd()) {
            ExcitingVideoManager.getInstance()
                    .trackEvent(mActivity, "detail_ad", "click", mAdModel.getId(),
                            buildReferJson("reserve_button",
                                    mAdModel.getLogExtra()));
            value = "reserve_button";
        } else {
            value = "default";
        }
        AdMonitor.reportUserIndicator(mAdModel, "bdar_click", value);
    }

    /**
     * Builds a ButtonStyle that tells the download manager how to report this click, including the
     * V3 flag passed in. The same extra object is used as both the extra value and the extra JSON.
     */
    private void reportDownloadClick(final boolean isV3Ev) {
        JSONObject extraJson = new JSONObject();
        try {
            if (mBackgroundStyle) {
                extraJson.put("style_type",
                        "background");
            }
        } catch (JSONException je) {
            ExcitingLogger.debug(
                    "generateDownloadEventModel JSONException e: " + je);
        }
        mDownloadEventModel = new ButtonStyle.Builder()
                .setClickButtonTag("detail_ad")
                .setClickItemTag("detail_ad")
                .setClickLabel("click")
                .setRefer("download_button")
                .setIsEnableClickEvent(true)
                .setIsEnableCompletedEvent(true)
                .setIsEnableNoChargeClickEvent(false)
                .setIsEnableV3Event(isV3Ev)
                .setExtraValue(extraJson)
                .setExtraJson(extraJson)
                .build();
        mAdModel.setDownloadEventModel(mDownloadEventModel);
    }

    private boolean isFullScreenVideo() {
        return mAdModel.isFullScreen();
    }

    /**
     * Called from onViewCreated. It fills the views and starts playback, and the show start time
     * is set only at the very end. A null model finishes the host activity instead, since onCreate
     * found no ad.
     */
    private void bindAdData() {
        if (mAdModel == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        AdSiteReporter.reportMicroTrack(mAdModel);
        mMuted = mAdModel.isMute();
        if (mMuted) {
            mMuteButton.setImageResource(R.drawable.x3);
        }
        // The player view gets the ad's video dimensions before playback starts.
        mVideoView.setVideoSize(mAdModel.getVideoWidth(), mAdModel.getVideoHeight());

        /*
         * 记录下视频的渲染时间。
         * */
        if (mAdModel.getMonitorParams() != null) {
            // The render time is recorded just before play() so that monitoring measures from this
            // point.
            mAdModel.getMonitorParams().setVideoRenderTime(System.currentTimeMillis());
        }
        // The second argument to play() is true for ads that are not full-screen.
        mVideoController.play(VideoInfo.fromParams(mAdModel), !isFullScreenVideo());
        mTitleView.setText(mAdModel.getSource());
        // An empty title hides the description line; the title view itself shows the source name.
        if (TextUtils.isEmpty(mAdModel.getTitle())) {
            mDescView.setVisibility(View.GONE);
        } else {
            mDescView.setText(mAdModel.getTitle());
        }
        updateCountdown();
        // For "app" ads the label follows the install state. If the app is installed it reads
        // "立即打开"; else if a download manager reports the file as finished it reads "立即安装";
        // otherwise it uses the model's button text.
        if ("app".equals(mAdModel.getType())) {
            if (ActivityUtils.isAppInstalled(mActivity, mAdModel.getPackageName())) {
                mDownloadButton.setText("立即打开");
            } else if (ExcitingVideoManager.getInstance().getDownloadManager() != null
                    && ExcitingVideoManager.getInstance().getDownloadManager()
                    .isDownloadFinished(mActivity, mAdModel.getDownloadUrl())) {
                mDownloadButton.setText("立即安装");
            } else {
                mDownloadButton.setText(mAdModel.getButtonText());
            }
        } else {
            mDownloadButton.setText(mAdModel.getButtonText());
        }

        if (TextUtils.isEmpty(mAdModel.getAvatarUrl())) {
            if (mAvatarView != null) {
                mAvatarView.setVisibility(View.GONE);
            }
        } else {
            // A local copy keeps the loader reference fixed for this call. The listener hides the
            // avatar view when onShow is called.
            final AdViewFactory imageLoader = mImageLoader;
            if (imageLoader != null) {
                imageLoader.loadView(mActivity, mAdModel.getAvatarUrl(),
                        mAvatarSize, mAvatarSize, new VideoStateListener() {
                            @Override
                            public void onShow() {
                                if (mAvatarView != null) {
                                    mAvatarView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
            }
        }

        // Show tracking runs in this order: show URLs (only if any exist), the "card" othershow
        // event, the show event, then the user indicator.
        if (!mAdModel.getShowTrackUrls().isEmpty()) {
            AdTrackReporter.trackShow(mAdModel, mAdModel.getShowTrackUrls());
        }
        ExcitingVideoManager.getInstance()
                .trackEvent(mActivity, "detail_ad", "othershow",
                        mAdModel.getId(), "card", mAdModel.getLogExtra());

        ExcitingVideoManager.getInstance()
                .trackEvent(mActivity, "detail_ad", "show",
                        mAdModel.getId(), null,
                        mAdModel.getLogExtra());
        // 用户指标上报
        AdMonitor.reportUserIndicator(mAdModel, "bdar_show_event", null);
        mShowStartTime = System.currentTimeMillis();
    }

    protected void notifyClose() {
        if (mCloseListener != null) {
            mCloseListener.onClose();
        }
    }

    /**
     * 上报展示结束与奖励结果后关闭页面
     */
    private void dismissAndNotify() {
        reportShowOver();
        reportRewardResult();
        notifyClose();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle passed through setAdParams wins. Otherwise the bundle is looked up by ad-from
        // and creator id, both of which stay null if setAdParams was never called.
        if (mAdBundle == null) {
            mAdBundle = ExcitingVideoManager.getInstance()
                    .getAdBundle(mAdFrom, mCreatorId);
        }
        if (mAdBundle != null) {
            mAdModel = mAdBundle.getAdItem();
            if (mAdModel != null) {
                // Download mode 4 is forced on both the model and its raw JSON under
                // dynamic_ad.data. If that JSON path is absent the exception is only printed, and
                // the model is still used.
                try {
                    mAdModel.setDownloadMode(4);
                    mAdModel.getRawData().getJSONObject("dynamic_ad").getJSONObject("data")
                            .put("download_mode", 4);
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
            mAdStatusListener = mAdBundle.getAdStatusListener();
            mRewardListener = mAdBundle.getAdResultCallback();
        }
        // A global reward event callback. It decides whether closing goes through
        // onFeedbackClosed.
        mRewardMonitor = ExcitingVideoManager.getInstance().getRewardEventCallback();
        // With no ad, an invalid-model report with reason "3" is sent and the close listener is
        // asked to close the page. View creation still follows.
        if (mAdModel == null) {
            AdMonitor.reportInvalidAdModel(mAdFrom, mCreatorId, "3");
            notifyClose();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // The tree is built entirely in code and stacks in this order: video, then the controls
        // from initContentViews, then the dim mask. Controls added later draw on top.
        mActivity = getActivity();
        mImageLoaderFactory = ExcitingVideoManager.getInstance()
                .getImageLoaderFactory();
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setBackgroundColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRootLayout.setLayoutParams(rl);
        mVideoView = new VideoPlayerView(mActivity);
        mVideoView.initPlayer();
        // The controller is built even when mAdModel is null; the listener set on it is the one
        // that drives this page's state.
        mVideoController = new VideoController(mVideoView, mAdModel, "reward");
        mVideoController.initStatsListener(mAdModel, "detail_ad", false);
        mVideoController.setPlayerListener(mVideoPlayListener);
        RelativeLayout.LayoutParams rlvideo = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The video is centered vertically with its natural height, so any leftover space above
        // and below stays black.
        rlvideo.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRootLayout.addView(mVideoView, rlvideo);
        initContentViews();
        mMaskView = new View(mActivity);
        mMaskView.setBackgroundColor(Color.parseColor("#B3000000"));
        mMaskView.setVisibility(View.GONE);
        // The mask is added last with match-parent size, so when visible it covers the buttons and
        // the card beneath the dialog.
        mRootLayout.addView(mMaskView, rl);
        return mRootLayout;
    }

    private void initContentViews() {
        // 刘海屏时按刘海高度下移顶部按钮
        topOffset = NotchScreenUtils.getNotchFlag(mActivity) == 1 ?
                (int) NotchScreenUtils.getNotchHeight(mActivity) : 0;
        mMuteButton = new ImageView(mActivity);
        mMuteButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mMuteButton.setImageResource(R.drawable.xe);
        // The mute button is a 32dp square.
        int mPaddingDp = (int) ScreenUtils.dipToPx(mActivity, 32);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(
                mPaddingDp, mPaddingDp);
        muteParams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 16);
        // The top margin is 20dp without a notch; with one, topOffset itself is used as the dp
        // value.
        muteParams.topMargin =
                (int) (topOffset <= 0 ? ScreenUtils.dipToPx(mActivity, 20)
                        : ScreenUtils.dipToPx(mActivity, (float) topOffset));
        mMuteButton.setLayoutParams(muteParams);
        // Stays invisible until onRenderStart reveals it.
        mMuteButton.setVisibility(View.INVISIBLE);
        mMuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Each tap flips the icon and mMuted, logs "vocal" or "mute", and then pushes the
                // new state to the player.
                if (mMuted) {
                    mMuteButton.setImageResource(R.drawable.xe);
                    mMuted = false;
                    ExcitingVideoManager.getInstance().trackEvent(mActivity,
                            "detail_ad", "vocal", mAdModel.getId(), null, mAdModel.getLogExtra());

                } else {
                    mMuteButton.setImageResource(R.drawable.x3);
                    mMuted = true;
                    ExcitingVideoManager.getInstance().trackEvent(mActivity,
                            "detail_ad", "mute", mAdModel.getId(), null, mAdModel.getLogExtra());
                }
                mVideoController.setMuteInternal(mMuted);
            }
        });
        mRootLayout.addView(mMuteButton);
        // The touch area grows by 10dp, applied once the button is attached to the root.
        ScreenUtils.expandTouchArea(mMuteButton,
                (int) ScreenUtils.dipToPx(mActivity, 10));
        // The close button shows the countdown label. It is 89x32dp, anchored to the right, with a
        // top margin of 23dp, or 3dp plus topOffset on notched screens.
        mCloseButton = new TextView(mActivity);
        mCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mCloseButton.setTextColor(Color.parseColor("#ffffff"));
        mCloseButton.setGravity(Gravity.CENTER);
        mCloseButton.setBackgroundResource(R.drawable.gy);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                (int) ScreenUtils.dipToPx(mActivity, 89),
                (int) ScreenUtils
                        .dipToPx(mActivity, 32));
        cancelParams.topMargin = (int) (topOffset > 0 ? ScreenUtils.dipToPx(mActivity,
                3 + topOffset) : ScreenUtils.dipToPx(mActivity, 23));
        cancelParams.rightMargin = (int) ScreenUtils.dipToPx(mActivity, 7);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mCloseButton.setLayoutParams(cancelParams);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The page may close once rendering has started and either playback ended or
                // mPlayedSeconds reached the reward seconds. For example, with a reward time of
                // 15, a tap at 10 opens the retention dialog and a tap at 15 closes. The "close"
                // event is tracked on every tap.
                if (mVideoCompleted && (mVideoEnded || mPlayedSeconds >= mAdModel.getRewardSeconds())) {
                    if (hasAdFeedbackListener()) {
                        onFeedbackClosed();
                    } else {
                        dismissAndNotify();
                    }
                } else {
                    showCloseDialog();
                }
                ExcitingVideoManager.getInstance().trackEvent(mActivity,
                        "detail_ad", "close", mAdModel.getId(), null, mAdModel.getLogExtra());
            }
        });
        // Hidden until the show-close second or completion.
        mCloseButton.setVisibility(View.INVISIBLE);
        mRootLayout.addView(mCloseButton);

        // A local 100dp strip at the bottom that draws behind the bottom card; it is not the dim
        // mask field.
        View mMaskView = new View(mActivity);
        mMaskView.setBackgroundResource(R.drawable.xk);
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dipToPx(mActivity, 100));
        maskParams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 2);
        maskParams.rightMargin = (int) ScreenUtils.dipToPx(mActivity, 2);
        maskParams.bottomMargin = (int) ScreenUtils.dipToPx(mActivity, 2);
        maskParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mMaskView.setLayoutParams(maskParams);
        mRootLayout.addView(mMaskView);

        // The bottom card is 80dp tall with 16dp margins. The end card animation later rewrites
        // its bounds and margins.
        mBottomLayout = new RelativeLayout(mActivity);
        mBottomLayout.setBackgroundResource(R.drawable.h8);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dipToPx(mActivity, 80));
        bottomParams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 16);
        bottomParams.rightMargin = (int) ScreenUtils.dipToPx(mActivity, 16);
        bottomParams.bottomMargin = (int) ScreenUtils.dipToPx(mActivity, 16);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomLayout.setLayoutParams(bottomParams);
        mRootLayout.addView(mBottomLayout);

        // The avatar exists only when an image loader factory is registered. Its id a4j is what
        // the click mapping and the end-card layout rules refer to.
        if (mImageLoaderFactory != null) {
            mImageLoader = mImageLoaderFactory.createImageLoader();
            mAvatarView = mImageLoader
                    .createView(mActivity, ScreenUtils.dipToPx(mActivity, 14));
            mAvatarView.setId(R.id.a4j);
            mAvatarSize = (int) ScreenUtils.dipToPx(mActivity, 56);
            RelativeLayout.LayoutParams svparams = new RelativeLayout.LayoutParams(
                    mAvatarSize, mAvatarSize);
            svparams.addRule(RelativeLayout.CENTER_VERTICAL);
            svparams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 12);
            mAvatarView.setLayoutParams(svparams);
            mBottomLayout.addView(mAvatarView);
        }

        // The download button's id a53 anchors the text container to its left.
        mDownloadButton = new DownloadProgressView(mActivity);
        mDownloadButton.setId(R.id.a53);
        mDownloadButton.setBackgroundResource(R.drawable.h9);
        mDownloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mDownloadButton.setMinHeight(0);
        mDownloadButton.setPadding(0, 0, 0, 0);
        mDownloadButton.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams downloadButtonparams = new RelativeLayout.LayoutParams(
                (int) ScreenUtils.dipToPx(mActivity, 72), (int) ScreenUtils
                .dipToPx(mActivity, 28));
        downloadButtonparams
                .addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        downloadButtonparams
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                        RelativeLayout.TRUE);
        downloadButtonparams.rightMargin = (int) ScreenUtils
                .dipToPx(mActivity, 12);
        mDownloadButton.setLayoutParams(downloadButtonparams);
        mBottomLayout.addView(mDownloadButton);

        mTextContainer = new LinearLayout(mActivity);
        mTextContainer.setId(R.id.a4u);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text sits to the right of the avatar only when an avatar URL exists and the avatar
        // view was created; otherwise it aligns to the parent's left. mAdModel may be null here
        // when onCreate found no ad.
        if (mAdModel != null && !TextUtils.isEmpty(mAdModel.getAvatarUrl())
                && mImageLoaderFactory != null) {
            textParams.addRule(RelativeLayout.RIGHT_OF, R.id.a4j);
        } else {
            textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                    RelativeLayout.TRUE);
        }
        textParams.addRule(RelativeLayout.LEFT_OF, R.id.a53);
        textParams.rightMargin = (int) ScreenUtils.dipToPx(mActivity, 12);
        textParams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 16);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mTextContainer.setOrientation(LinearLayout.VERTICAL);
        mTextContainer.setLayoutParams(textParams);

        // The title is a single line, ellipsized and fake-bold.
        mTitleView = new TextView(mActivity);
        mTitleView.setId(R.id.a4v);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTitleView.setLayoutParams(titleParams);
        mTextContainer.addView(mTitleView);

        // The description allows up to two lines.
        mDescView = new TextView(mActivity);
        mDescView.setId(R.id.a4a);
        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mDescView.setTextColor(Color.parseColor("#505050"));
        mDescView.setMaxLines(2);
        mDescView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = (int) ScreenUtils.dipToPx(mActivity, 0);
        mDescView.setLayoutParams(descParams);
        mTextContainer.addView(mDescView);
        mBottomLayout.addView(mTextContainer);
        bindClickListeners();
    }

    @Override
    public void onViewCreated(final View view,
            @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root consumes every touch through onTouch, so touches on empty areas never reach
        // anything behind the fragment.
        view.setOnTouchListener(this);
        mMaskListener = ExcitingVideoManager.getInstance().getCustomizeMaskListener();
        // Runs only after the mask listener is fetched, because completion may need it and
        // bindAdData starts playback.
        bindAdData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the hiding done in onStop.
        if (mVideoView.getVisibility() == View.INVISIBLE) {
            mVideoView.setVisibility(View.VISIBLE);
        }
        // The video is not resumed while the retention dialog is open, so returning to the app
        // keeps it paused until the dialog is dismissed.
        if (!isDialogShowing()) {
            mVideoController.resume();
        }
        // Download state binding happens only for "app" ads with a download manager, and onPause
        // undoes it.
        if (mAdModel != null && ExcitingVideoManager.getInstance().getDownloadManager() != null &&
                mAdModel.getType().equals("app")) {
            ExcitingVideoManager.getInstance().getDownloadManager()
                    .bind(mActivity, mAdModel.getId(), mAdModel.getDownloadUrl(), mDownloadListener, mAdModel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The first pause ends the show measurement. Later pauses do nothing because of
        // mShowOverReported.
        reportShowOver();
        mVideoController.pause();
        if (mAdModel != null && ExcitingVideoManager.getInstance().getDownloadManager() != null &&
                mAdModel.getType().equals("app")) {
            ExcitingVideoManager.getInstance().getDownloadManager()
                    .unbind(mActivity, mAdModel.getDownloadUrl(), mAdModel);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // reportRewardResult does nothing if a close path already ran it. The player is released
        // and any showing dialog is dismissed, so the dialog does not outlive the window.
        super.onDestroy();
        reportRewardResult();
        if (mVideoController != null) {
            mVideoController.release();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = null;
        mVideoPlayListener = null;
        mAvatarView = null;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Consumes every touch on the root view.
        return true;
    }

    @Override
    public boolean canGoBack() {
        if (mVideoCompleted && (mVideoEnded || mPlayedSeconds >= mAdModel.getRewardSeconds())) {
            if (hasAdFeedbackListener()) {
                onFeedbackClosed();
            } else {
                dismissAndNotify();
            }
            ExcitingVideoManager.getInstance()
                    .trackEvent(mActivity, "detail_ad", "close", mAdModel.getId(),
                            null, mAdModel.getLogExtra());
            return true;
        } else if (mAdModel != null) {
            showCloseDialog();
            ExcitingVideoManager.getInstance()
                    .trackEvent(mActivity, "detail_ad", "close", mAdModel.getId(),
                            null, mAdModel.getLogExtra());
            return true;
        }
        return false;
    }

    private boolean isDialogShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    /**
     * Nothing updates once the controller reports stopped. For example, with a reward time of 15
     * and 9 seconds played the label reads "关闭广告 6s"; at 15 or later the seconds are dropped.
     */
    private void updateCountdown() {
        if (mVideoController.isStopped()) {
            return;
        }
        if (mAdModel != null) {
            int time = mAdModel.getRewardSeconds() - mPlayedSeconds;
            String content = time > 0 ? "关闭广告 " + time + "s" : "关闭广告";
            mCloseButton.setText(content);
        }
    }

    /**
     * Shows the button with the plain label and no countdown; if the views were never built, it
     * returns.
     */
    private void showCloseButton(final String content) {
        if (mCloseButton == null) {
            return;
        }
        mCloseButton.setVisibility(View.VISIBLE);
        mCloseButton.setText("关闭广告");

    }

    /**
     * Pauses first, then computes the seconds still needed, for example 15 − 6 = 9. Three paths
     * follow: a custom dialog builder, a dialog info provider feeding the built-in dialog, or the
     * built-in dialog with a bundled bitmap. If the provider returns null, nothing is shown and
     * the video stays paused.
     */
    private void showCloseDialog() {
        mVideoController.pause();
        int duration = mAdModel.getRewardSeconds() - mPlayedSeconds;
        if (ExcitingVideoManager.getInstance().getCustomDialogBuilder() != null) {
            if (mAlertDialog == null) {
                // The plain AlertDialog is created once and shown before the custom builder
                // receives it, so the builder fills a live dialog.
                mAlertDialog = new AlertDialog.Builder(mActivity).create();
            }
            mAlertDialog.show();
            ExcitingVideoManager.getInstance().getCustomDialogBuilder().show(duration,
                    mAdModel.getRewardTip(), mAlertDialog, mDialogCallback);
            return;
        }

        try {
            if (ExcitingVideoManager.getInstance().getDialogInfoProvider() != null) {
                AdInfoModel dialogParams = ExcitingVideoManager
                        .getInstance()
                        .getDialogInfoProvider()
                        .getDialogInfo(duration, mAdModel.getRewardTip());
                if (dialogParams != null) {
                    showRewardDialog(dialogParams.getImageUrl(), dialogParams.getImageBitmap(),
                            dialogParams.getTitle(), dialogParams.getButtonText(),
                            dialogParams.getCloseText());
                }
            } else {
                showRewardDialog(null, BitmapFactory
                                .decodeResource(getResources(), R.drawable.x5), null, null,
                        null);
            }
        } catch (Throwable e) {
            ExcitingLogger.debug("showAlertDialog e:" + e.toString());
        }

    }

    /**
     * The first call, or any call without a layout, builds the layout and the dialog. Later calls
     * refresh only the title. The children stack through ids: the title (a56), the image below it
     * (a51), the button below that (a52), and the close text last.
     */
    private void showRewardDialog(@Nullable final String imageUrl,
            @Nullable final Bitmap imageBitmap,
            @Nullable final String title,
            @Nullable final String btnText,
            @Nullable final String closeText) {
        if (mAlertDialog == null || mDialogLayout == null) {
            mDialogLayout = new RelativeLayout(mActivity);
            mDialogLayout.setBackgroundColor(Color.WHITE);
            int deviceWidth = (int) ScreenUtils.dipToPx(mActivity, 270.0f);
            RelativeLayout.LayoutParams dialogParams =
                    new RelativeLayout.LayoutParams(deviceWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mDialogLayout.setLayoutParams(dialogParams);
            mDialogLayout.addView(createCloseIconLayout());
            mDialogLayout.addView(createDialogTitleView(title));
            mDialogLayout.addView(createDialogImage(imageUrl, imageBitmap));
            mDialogLayout.addView(createButtonLayout(btnText));
            mDialogLayout.addView(createDialogCloseButton(closeText));
            // The window is 270dp wide. setCancelable(false) means only the dialog's own controls
            // can close it.
            mAlertDialog = new AlertDialog.Builder(mActivity,
                    R.style.ow).create();
            WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
            layoutParams.width = deviceWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mAlertDialog.getWindow().setAttributes(layoutParams);
            mAlertDialog.getWindow()
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.h6));
            mAlertDialog.setCancelable(false);
        } else {
            updateDialogText(title);
        }
        // The mask is shown and the dialog opened. The content view is set after show(), because
        // AlertDialog installs its own content when it is first shown and would replace it.
        mMaskView.setVisibility(View.VISIBLE);
        mAlertDialog.show();
        mAlertDialog.setContentView(mDialogLayout);
    }

    /**
     * The title argument comes first, then the model's reward tip, then a default text.
     */
    private void updateDialogText(@Nullable final String title) {
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(mAdModel.getRewardTip())) {
                mDialogTextView.setText("观看完整视频可获得奖励");
            } else {
                mDialogTextView.setText(mAdModel.getRewardTip());
            }
        } else {
            mDialogTextView.setText(title);
        }
    }

    /**
     * A 30dp tap target at the top-right holding a 12dp icon. Tapping it hides the dialog and
     * resumes playback.
     */
    private View createCloseIconLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams((int)
                ScreenUtils.dipToPx(mActivity, 30.0f),
                (int) ScreenUtils.dipToPx(mActivity, 30.0f));
        layoutParams.rightMargin = (int) ScreenUtils.dipToPx(mActivity, 8.0f);
        layoutParams.topMargin = (int) ScreenUtils.dipToPx(mActivity, 8.0f);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                RelativeLayout.TRUE);
        relativeLayout.setLayoutParams(layoutParams);
        ImageView imageView = new ImageView(mActivity);
        imageView.setId(R.id.a4y);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.xi);
        RelativeLayout.LayoutParams imageParams =
                new RelativeLayout.LayoutParams(
                        (int)ScreenUtils.dipToPx(mActivity, 12.0f),
                        (int)ScreenUtils.dipToPx(mActivity, 12.0f));
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);
        imageView.setLayoutParams(imageParams);
        relativeLayout.addView(imageView);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                hideRewardDialog();
            }
        });
        return relativeLayout;
    }

    /**
     * A new loader is taken from the factory each time a dialog is built. Without a factory, a
     * plain ImageView is used and a warning is logged.
     */
    private View createDialogImage(@Nullable final String imageUrl,
            @Nullable final Bitmap imageBitmap) {
        if (mImageLoaderFactory != null) {
            mDialogImageLoader = mImageLoaderFactory.createImageLoader();
        }
        AdViewFactory adViewFactory = mDialogImageLoader;
        View dialogImage =
                adViewFactory != null ?
                        adViewFactory.createView(mActivity, 0.0f) : new ImageView(mActivity);
        if (mDialogImageLoader == null) {
            Log.e(TAG,
                    "Warning!!! should not enter this, mDialogImageLoad == null");
        }
        if (dialogImage instanceof ImageView) {
            ((ImageView) dialogImage).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        dialogImage.setId(R.id.a51);
        int imageWidth = (int) ScreenUtils.dipToPx(mActivity, 208.0f);
        int imageHeight = (int) ScreenUtils.dipToPx(mActivity, 90.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                imageHeight);
        layoutParams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 31.0f);
        layoutParams.rightMargin = (int) ScreenUtils.dipToPx(mActivity, 31.0f);
        layoutParams.topMargin = (int) ScreenUtils.dipToPx(mActivity, 14.0f);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.a56);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dialogImage.setLayoutParams(layoutParams);
        // A URL is loaded only through the loader. Otherwise an ImageView gets the given bitmap,
        // or the bundled one if that is null.
        if (!TextUtils.isEmpty(imageUrl) && mDialogImageLoader != null) {
            mDialogImageLoader
                    .loadView(mActivity, imageUrl, imageWidth, imageHeight, new VideoStateListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        } else if (dialogImage instanceof ImageView) {
            if (null == imageBitmap) {
                ((ImageView) dialogImage).setImageBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.x5));
            } else {
                ((ImageView) dialogImage).setImageBitmap(imageBitmap);
            }
        }
        return dialogImage;
    }

    /**
     * Hides the mask, dismisses the dialog, resumes the video and logs an "otherclick" with refer
     * "cancel".
     */
    private void hideRewardDialog() {
        mMaskView.setVisibility(View.GONE);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mVideoController.resume();
        ExcitingVideoManager.getInstance().trackEvent(mActivity,
                "detail_ad", "otherclick", mAdModel.getId(), "cancel", mAdModel.getLogExtra());
    }

    /**
     * A 208x44dp button placed below the image. It falls back to "继续观看" and, like the close icon,
     * only hides the dialog.
     */
    private LinearLayout createButtonLayout(@Nullable final String btnText) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setId(R.id.a52);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.hb));
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) ScreenUtils.dipToPx(mActivity, 208.0f);
        layoutParams.height = (int) ScreenUtils.dipToPx(mActivity, 44.0f);
        ((RelativeLayout.LayoutParams) layoutParams).topMargin =
                (int) ScreenUtils.dipToPx(mActivity, 24.0f);
        ((RelativeLayout.LayoutParams) layoutParams).leftMargin =
                (int) ScreenUtils.dipToPx(mActivity, 31.0f);
        ((RelativeLayout.LayoutParams) layoutParams).rightMargin =
                (int) ScreenUtils.dipToPx(mActivity, 31.0f);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW,
                R.id.a51);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(mActivity);
        if (TextUtils.isEmpty(btnText)) {
            textView.setText("继续观看");
        } else {
            textView.setText(btnText);
        }
        textView.setTextColor(Color.parseColor("#ffffff"));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        textView.setTextSize(1, 16.0f);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                hideRewardDialog();
            }
        });

        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Ends the ad whatever the playback position; whether a reward is reported is left to
     * reportRewardResult. The text falls back to "关闭广告", sits below the button, and logs
     * "otherclick" with refer "confirm".
     */
    private TextView createDialogCloseButton(@Nullable final String closeText) {
        TextView textView = new TextView(mActivity);
        if (TextUtils.isEmpty(closeText)) {
            textView.setText("关闭广告");
        } else {
            textView.setText(closeText);
        }
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(1, 15.0f);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mMaskView.setVisibility(View.GONE);
                mAlertDialog.dismiss();
                dismissAndNotify();
                ExcitingVideoManager.getInstance().trackEvent(mActivity,
                        "detail_ad", "otherclick", mAdModel.getId(), "confirm", mAdModel.getLogExtra());
            }
        });

        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW,
                R.id.a52);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) layoutParams).topMargin =
                (int) ScreenUtils.dipToPx(mActivity, 12.0f);
        ((RelativeLayout.LayoutParams) layoutParams).bottomMargin =
                (int) ScreenUtils.dipToPx(mActivity, 24.0f);
        textView.setLayoutParams(layoutParams);
        return textView;
    }


    private TextView createDialogTitleView(@Nullable final String title) {
        // Stored in a field so that updateDialogText can change the text on later showings.
        mDialogTextView = new TextView(mActivity);
        mDialogTextView.setId(R.id.a56);
        updateDialogText(title);
        mDialogTextView.setTextColor(Color.parseColor("#222222"));
        mDialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mDialogTextView.setEllipsize(TextUtils.TruncateAt.END);
        mDialogTextView.setMaxLines(2);
        mDialogTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int)ScreenUtils.dipToPx(mActivity, 20.0f);
        layoutParams.rightMargin = (int)ScreenUtils.dipToPx(mActivity, 20.0f);
        layoutParams.topMargin = (int)ScreenUtils.dipToPx(mActivity, 36.0f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mDialogTextView.setLayoutParams(layoutParams);
        return mDialogTextView;
    }

    /**
     * Runs once per fragment and only with a model. If the controller is stopped and playback
     * ended, progress is reported as the full duration and receive_award follows when rewards are
     * enabled. Otherwise the current position is reported, and receive_award requires that
     * position to be at least getRewardSeconds().
     */
    private void reportRewardResult() {
        if (mReleased || mAdModel == null) {
            return;
        }
        mReleased = true;

        if (mVideoController != null && mVideoController.isStopped() && mVideoEnded) {
            reportPlayProgress(mAdModel.getVideoDuration(), mAdModel.getRewardSeconds(),
                    mAdModel.getVideoDuration());

            if (mAdModel.isRewardEnabled()) {
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad",
                                "receive_award",
                                mAdModel.getId(), null,
                                mAdModel.getLogExtra());
            }
        } else {
            int videoPlayProgress = 0;
            if (mVideoController != null) {
                videoPlayProgress = mVideoController.getCurrentPosition();
            }
            reportPlayProgress(videoPlayProgress, mAdModel.getRewardSeconds(),
                    mAdModel.getVideoDuration());
            if (mVideoController != null && mVideoController.getCurrentPosition()
                    >= mAdModel.getRewardSeconds() && mAdModel.isRewardEnabled()) {
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad",
                                "receive_award",
                                mAdModel.getId(), null,
                                mAdModel.getLogExtra());
            }
        }

        // 释放回调并移除缓存的广告数据
        ExcitingVideoManager.getInstance().setAdStatusListener(null);
        ExcitingVideoManager.getInstance().setRewardEventCallback(null);
        ExcitingVideoManager.getInstance().setAdResultCallback(null);
        ExcitingVideoManager.getInstance().removeAdBundle(mAdFrom, mCreatorId);
    }

    /**
     * Forwards the same three values to the status listener and to the result callback, whose
     * fourth argument is always null.
     */
    private void reportPlayProgress(final int totalTime, final int currentTime, final int videoSize) {
        if (mAdStatusListener != null) {
            mAdStatusListener.onProgress(totalTime, currentTime, videoSize);
        }

        if (mRewardListener != null) {
            mRewardListener.onRewardResult(totalTime, currentTime, videoSize,  null);
        }
    }

    private boolean shouldShowEndCard() {
        return mAdModel.isEndCardEnabled();
    }

    private boolean hasCustomMask() {
        return mAdModel != null && mAdModel.isCustomMaskEnabled();
    }

    /**
     * A cubic Bézier with control points (0.15, 0.12) and (0, 1), shared by every end-card
     * animator.
     */
    private TimeInterpolator createInterpolator() {
        return PathInterpolatorCompat.create(0.15f, 0.12f, 0f, 1f);
    }

    /**
     * Clicks on the card and button are disabled for the whole set and re-enabled when it ends,
     * which also logs the "card" othershow. Full-screen ads also move the video up. The bounds and
     * avatar parts last 500ms, and the fade-out lasts 100ms.
     */
    private void startEndCardAnimation() {
        mBackgroundStyle = true;
        mBottomLayout.setClickable(false);
        mDownloadButton.setClickable(false);
        AnimatorSet endCardAnimSet = new AnimatorSet();
        endCardAnimSet.setInterpolator(createInterpolator());

        // The fade-in is started by the fade-out's own listener and is not part of this set, so
        // the set's end callback can fire while the fade-in is still running.
        Animator coverAnim = createCoverAnimator();
        Animator videoExitAnim = createVideoExitAnimator();
        Animator avatarAnim = createAvatarAnimator();
        Animator fadeOutAnim = createFadeOutAnimator();
        // 全屏视频的情况
        if (isFullScreenVideo()) {
            endCardAnimSet.playTogether(
                    videoExitAnim,
                    coverAnim,
                    avatarAnim,
                    fadeOutAnim);
        } else {
            endCardAnimSet.playTogether(
                    coverAnim,
                    avatarAnim,
                    fadeOutAnim);
        }

        endCardAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                mBottomLayout.setClickable(true);
                mDownloadButton.setClickable(true);
                ExcitingVideoManager.getInstance()
                        .trackEvent(mActivity, "detail_ad", "othershow",
                                mAdModel.getId(), buildReferJson("card", mAdModel.getLogExtra()));
            }
        });
        endCardAnimSet.start();

    }

    private Animator createVideoExitAnimator() {
        // Moves the video to the top edge at full screen width while keeping its current height;
        // the card then grows up to meet it.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int videoViewHeight = mVideoView.getHeight();
        ObjectAnimator videoAnim = createBoundsAnimator(mVideoView, 0, 0, screenWidth,
                videoViewHeight);
        videoAnim.setDuration(500);
        videoAnim.setInterpolator(createInterpolator());
        return videoAnim;
    }

    private Animator createAvatarAnimator() {
        int startAvatarSize = (int) ScreenUtils.dipToPx(mActivity, 56);
        int endAvatarSize = (int) ScreenUtils.dipToPx(mActivity, 100);
        // The avatar scales from 56dp to 100dp, a factor of about 1.786.
        float avatarViewScale = (float) endAvatarSize / startAvatarSize;
        // Integer division runs before the float conversion. For example, a 1080px screen at
        // density 3 gives (1080 − 300) / 2 = 390, and adding 12dp (36px) makes a translationX of
        // 426.
        float endAvatarLeftMargin = (ScreenUtils.getScreenWidth(getContext()) -
                endAvatarSize) / 2;

        // 最终位置与初始位置的差值，不需要包含初始位置的top值
        float endAvatarTopMargin = (int) ScreenUtils.dipToPx(mActivity, 91) -
                ScreenUtils.dipToPx(mActivity, 12);
        // 91dp − 12dp = 79dp, or 237px at density 3. Translation is relative to the current
        // position, so the starting top is not added.
        float endAvatarTranslateY = endAvatarTopMargin;
        endAvatarLeftMargin = endAvatarLeftMargin +
                ScreenUtils.dipToPx(mActivity, 12);
        float endAvatarTranslateX = endAvatarLeftMargin;
        ObjectAnimator avatarXAnim = ObjectAnimator
                .ofFloat(mAvatarView, "translationX", endAvatarTranslateX);
        ObjectAnimator avatarYAnim = ObjectAnimator
                .ofFloat(mAvatarView, "translationY", endAvatarTranslateY);
        ObjectAnimator avatarScaleXAnim = ObjectAnimator
                .ofFloat(mAvatarView, "scaleX", 1.0f, avatarViewScale);
        ObjectAnimator avatarScaleYAnim = ObjectAnimator
                .ofFloat(mAvatarView, "scaleY", 1.0f, avatarViewScale);
        avatarScaleXAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Each frame marks the avatar aligned to the parent's top, matching the card that
                // updateViewLayout pins to the top.
                if (mAvatarView != null) {
                    RelativeLayout.LayoutParams marginLayoutParams =
                            (RelativeLayout.LayoutParams) mAvatarView.getLayoutParams();
                    marginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                }
            }
        });

        AnimatorSet avatarTransAnims = new AnimatorSet();
        avatarTransAnims.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        avatarTransAnims.setInterpolator(createInterpolator());
        avatarTransAnims.setDuration(500);
        avatarTransAnims.playTogether(
                avatarXAnim,
                avatarYAnim,
                avatarScaleXAnim,
                avatarScaleYAnim);
        return avatarTransAnims;
    }

    /**
     * Fades the text and button out over 100ms, then starts the fade-in so the content reappears
     * in its new layout.
     */
    private Animator createFadeOutAnimator() {
        int fadeOutDuration = 100;

        ObjectAnimator textFadeOut = ObjectAnimator
                .ofFloat(mTextContainer, "alpha", 1f, 0f);

        ObjectAnimator downloadButtonFadeOut = ObjectAnimator
                .ofFloat(mDownloadButton, "alpha", 1f, 0f);

        AnimatorSet fadeOutAnim = new AnimatorSet();
        fadeOutAnim.setDuration(fadeOutDuration);
        fadeOutAnim.setInterpolator(new LinearInterpolator());
        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                createFadeInAnimator().start();
            }
        });
        fadeOutAnim.playTogether(textFadeOut, downloadButtonFadeOut);

        return fadeOutAnim;
    }

    /**
     * The fade-in lasts 300ms after a 100ms delay. Each frame of the button's fade-in reapplies
     * the end-card layout, unless the activity is gone or finishing.
     */
    private Animator createFadeInAnimator() {

        int fadeInDuration = 300;
        int fadeInDelay = 100;

        ObjectAnimator textFadeIn = ObjectAnimator
                .ofFloat(mTextContainer, "alpha", 0f, 1f);

        ObjectAnimator downloadButtonFadeIn = ObjectAnimator
                .ofFloat(mDownloadButton, "alpha", 0f, 1f);

        textFadeIn.setInterpolator(new LinearInterpolator());
        downloadButtonFadeIn.setInterpolator(new LinearInterpolator());

        AnimatorSet fadeInAnim = new AnimatorSet();

        downloadButtonFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                applyEndCardLayout();
            }
        });

        fadeInAnim.setDuration(fadeInDuration);
        fadeInAnim.playTogether(textFadeIn, downloadButtonFadeIn);
        fadeInAnim.setStartDelay(fadeInDelay);
        return fadeInAnim;
    }

    /**
     * Moves the content into end-card form. The text container goes under the avatar with a 207dp
     * top margin and 48dp sides. The title grows to 24dp and centers, the description gets 14dp
     * grey text, and the button becomes 208x48dp, centered below the text. The icon style is
     * applied last.
     */
    private void applyEndCardLayout() {
        RelativeLayout.LayoutParams textContainerParams =
                (RelativeLayout.LayoutParams) mTextContainer.getLayoutParams();
        textContainerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        textContainerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textContainerParams.topMargin = (int) ScreenUtils.dipToPx(mActivity, 207);
        textContainerParams.rightMargin = (int) ScreenUtils.dipToPx(mActivity, 48);
        textContainerParams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 48);
        textContainerParams.addRule(RelativeLayout.BELOW, R.id.a4j);
        // Passing 0 as the anchor clears a rule, so the earlier left, right and parent-left
        // anchors no longer apply.
        textContainerParams.addRule(RelativeLayout.RIGHT_OF, 0);
        textContainerParams.addRule(RelativeLayout.LEFT_OF, 0);
        textContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        textContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // 标题
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
        LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) mTitleView.getLayoutParams();
        titleParam.gravity = Gravity.CENTER_HORIZONTAL;

        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mDescView.setTextColor(Color.parseColor("#666666"));
        mDescView.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) mDescView.getLayoutParams();
        descParams.gravity = Gravity.CENTER_HORIZONTAL;
        descParams.topMargin = (int) ScreenUtils.dipToPx(mActivity, 8);

        mDownloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        RelativeLayout.LayoutParams downloadParams =
                (RelativeLayout.LayoutParams) mDownloadButton.getLayoutParams();
        mDownloadButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        downloadParams.width = (int) ScreenUtils.dipToPx(mActivity, 208);
        downloadParams.height = (int) ScreenUtils.dipToPx(mActivity, 48);
        downloadParams.topMargin = (int) ScreenUtils.dipToPx(mActivity, 28);
        downloadParams.leftMargin = (int) ScreenUtils.dipToPx(mActivity, 12);
        downloadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        downloadParams.addRule(RelativeLayout.BELOW, R.id.a4u);
        downloadParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        applyDownloadIconStyle(mDownloadButton);
    }

    /**
     * Applies only once background style is on. The icon depends on the ad kind, checked in this
     * order: consult, download, call, then others. The left padding centers icon plus text: (width
     * − textWidth)/2 − (iconWidth + 4dp)/2. For example, 624px wide with 200px of text, a 48px
     * icon and a 12px gap gives 212 − 30 = 182.
     */
    private void applyDownloadIconStyle(final DownloadProgressView downloadProgressView) {
        if (!mBackgroundStyle || getContext() == null || downloadProgressView == null) {
            return;
        }
        int iconDrawable;
        if (mAdModel.isConsultAd()) {
            iconDrawable = R.drawable.x4;
        } else if (mAdModel.isDownloadAd()) {
            iconDrawable = R.drawable.x6;
        } else if (mAdModel.isCallAd()) {
            iconDrawable = R.drawable.x1;
        } else {
            iconDrawable = R.drawable.xl;
        }
        Rect textRect = new Rect();
        downloadProgressView.getPaint().getTextBounds(downloadProgressView.getText().toString(),
                0, downloadProgressView.length(),
                textRect);

        RelativeLayout.LayoutParams downLayoutParams =
                (RelativeLayout.LayoutParams) downloadProgressView.getLayoutParams();
        // This needs an explicit pixel width in the layout params. The initial 72dp and the
        // end-card 208dp both provide one.
        int gap = (downLayoutParams.width - textRect.width()) / 2;
        Drawable drawable = getResources().getDrawable(iconDrawable);
        int drawableWith = drawable.getMinimumWidth();
        int iconGap = (int) ScreenUtils.dipToPx(mActivity, 4);
        int padding = gap - (drawableWith + iconGap) / 2;
        drawable.setBounds(0, 0, drawableWith, drawable.getMinimumHeight());
        downloadProgressView.setCompoundDrawables(drawable, null, null, null);
        downloadProgressView.setCompoundDrawablePadding(iconGap);
        downloadProgressView.setPadding(padding, 0, 0, 0);
        downloadProgressView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * Removes the icon and recenters the text. The downloading, finished and installed states use
     * this.
     */
    private void resetDownloadStyle(final DownloadProgressView downloadProgressView) {
        if (downloadProgressView == null) {
            return;
        }
        downloadProgressView.setCompoundDrawables(null, null, null, null);
        downloadProgressView.setPadding(0, 0, 0, 0);
        downloadProgressView.setGravity(Gravity.CENTER);
    }

    /**
     * Grows the card to full width, down to the screen's long side. Full-screen ads start it at
     * the video's height, just below the raised video; others start it at 211dp. When the
     * animation ends, the background is swapped.
     */
    private Animator createCoverAnimator() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenLongSide(getContext());
        int coverViewLeft = 0;

        int coverViewTop;
        if (isFullScreenVideo()) {
            coverViewTop = mVideoView.getHeight();
        } else {
            coverViewTop = (int) ScreenUtils.dipToPx(mActivity, 211);
        }
        int coverViewRight = screenWidth;
        int coverViewBottom = screenHeight;
        ObjectAnimator coverTransAnim = createBoundsAnimator(mBottomLayout, coverViewLeft,
                coverViewTop,
                coverViewRight, coverViewBottom);
        coverTransAnim.setDuration(500);
        coverTransAnim.setInterpolator(createInterpolator());
        coverTransAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                mBottomLayout.setBackgroundResource(R.drawable.h7);
            }
        });
        return coverTransAnim;
    }

    /**
     * Animates the four int bounds from their current values. Each frame also writes them into the
     * layout params, so the next layout pass keeps the animated position.
     */
    private ObjectAnimator createBoundsAnimator(final View targetView, final int left, final int top,
            final int right,
            final int bottom) {
        ObjectAnimator boundsAnim = ObjectAnimator.ofPropertyValuesHolder(targetView,
                PropertyValuesHolder.ofInt("left", targetView.getLeft(), left),
                PropertyValuesHolder.ofInt("top", targetView.getTop(), top),
                PropertyValuesHolder.ofInt("right", targetView.getRight(), right),
                PropertyValuesHolder.ofInt("bottom", targetView.getBottom(), bottom));
        boundsAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                updateViewLayout(animation, targetView);
            }
        });
        return boundsAnim;
    }

    /**
     * Turns the animated bounds into size and top-left margins. For example, (0, 600, 1080, 2340)
     * gives width 1080, height 1740 and margins (0, 600, 0, 0). This removes the card's original
     * 16dp side margins, and the view is pinned to the top of its parent.
     */
    private void updateViewLayout(final ValueAnimator animation, final View targetView) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        int left = Integer.valueOf(animation.getAnimatedValue("left")
                .toString());
        int top = Integer.valueOf(animation.getAnimatedValue("top").toString());
        int right = Integer.valueOf(animation.getAnimatedValue("right")
                .toString());
        int bottom = Integer
                .valueOf(animation.getAnimatedValue("bottom").toString());
        marginLayoutParams.height = bottom - top;
        marginLayoutParams.width = right - left;
        marginLayoutParams.setMargins(left, top, 0, 0);
        RelativeLayout.LayoutParams rll =
                (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    public void setCloseListener(final CloseListener mCloseListener) {
        this.mCloseListener = mCloseListener;
    }

    public void onPlayPosition(final int pos) {

    }

    /**
     * video_length is the duration times 1000, so 15 becomes 15000. errormsg is included only when
     * it is non-empty, and a JSON failure still sends the event with whatever was filled in.
     */
    private void reportLoadFailed(final int errorCode, final String errorMessage) {
        if (mAdModel == null) {
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("video_length", mAdModel.getVideoDuration() * 1000);
            extraJson.put("log_extra", mAdModel.getLogExtra());
            extraJson.put("is_ad_event", "1");
            JSONObject adExtraData = new JSONObject();
            adExtraData.put("errorcode", errorCode);
            if (!TextUtils.isEmpty(errorMessage)) {
                adExtraData.put("errormsg", errorMessage);
            }
            extraJson.put("ad_extra_data", adExtraData);
        } catch (Exception je) {
            je.printStackTrace();
        }
        ExcitingVideoManager.getInstance()
                .trackEvent(mActivity, "detail_ad", "load_failed", mAdModel.getId(), extraJson);
    }

    /**
     * Does nothing without a reward receiver or model. Otherwise onChanged(true) is sent once,
     * either when a tick reaches the reward seconds or at completion. For example, with a reward
     * time of 15, the tick at 15 sends it and the later completion sends nothing.
     */
    private void notifyRewardStatus(final boolean complete) {
        if (ExcitingVideoManager.getInstance().getRewardReceiver() == null) {
            return;
        }
        if (mAdModel == null) {
            return;
        }
        if (complete) {
            if (!mRewardCallbackSent) {
                mRewardCallbackSent = true;
                ExcitingVideoManager.getInstance().getRewardReceiver().onChanged(true);
            }
        } else if (mPlayedSeconds >= mAdModel.getRewardSeconds()) {
            // reward ahead of end of video
            if (!mRewardCallbackSent) {
                mRewardCallbackSent = true;
                ExcitingVideoManager.getInstance().getRewardReceiver().onChanged(true);
            }
        }
    }

    private boolean hasAdFeedbackListener() {
        return mRewardMonitor != null;
    }

    private void onFeedbackClosed() {
        // Passes this fragment, the ad id, the reward seconds and both playback flags to the
        // monitor.
        if (mRewardMonitor != null) {
            mRewardMonitor.onCloseClick(mAdModel.getId(), mAdModel.getRewardSeconds(),
                    mVideoCompleted, mVideoEnded,
                    this);
        }
    }

    private void notifyFeedbackShown() {
        // Reports completion to the monitor with the reward seconds, the video duration and the
        // last played second.
        if (mRewardMonitor != null) {
            mRewardMonitor.onVideoComplete(
                    mAdModel.getId(),
                    mAdModel.getRewardSeconds(),
                    mAdModel.getVideoDuration(),
                    mPlayedSeconds,
                    this
            );
        }
    }

    /**
     * Sent once per fragment, and only with a model. duration is the time in milliseconds since
     * bindAdData finished.
     */
    private void reportShowOver() {
        if (mShowOverReported || mAdModel == null) {
            return;
        }
        mShowOverReported = true;
        JSONObject adjson = new JSONObject();
        try {
            adjson.put("duration", System.currentTimeMillis() - mShowStartTime);
        } catch (JSONException ex) {
            ExcitingLogger.debug("reportShowOverEvent " + ex.toString());
        }
        ExcitingVideoManager.getInstance().trackEventWithJson(mActivity, "detail_ad", "show_over",
                mAdModel.getId(), mAdModel.getLogExtra(), adjson, false);
    }

    /**
     * Must be called before onCreate for the bundle to be used. With null params the lookup keys
     * stay null.
     */
    public void setAdParams(
            final ExcitingAdParamsModel params, final AdBundle adBundle) {
        mAdParams = params;
        mAdBundle = adBundle;
        if (mAdParams != null) {
            mAdFrom = mAdParams.getAdFrom();
            mCreatorId = mAdParams.getCreatorId();
        }

    }

    /**
     * Registered in onResume and removed in onPause for "app" ads. Each state rewrites the
     * button's label and status, and the icon style is reapplied only for the paused and failed
     * states.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onIdle() {
            if (mDownloadButton != null) {
                mDownloadButton.setText("下载应用");
                mDownloadButton.setStatus(DownloadProgressView.Status.IDLE);
            }
        }

        @Override
        public void onReset() {
            if (mDownloadButton != null) {
                mDownloadButton.setText("下载应用");
                mDownloadButton.setStatus(DownloadProgressView.Status.IDLE);
            }
        }

        @Override
        public void onDownloading(final AdEventModel info) {
            if (mDownloadButton != null) {
                int fraction = 0;
                if (info != null && info.getTotalBytes() != 0) {
                    // The percentage is truncated; 3,500,000 of 10,000,000 bytes gives 35. A total
                    // of zero shows 0% instead of dividing.
                    fraction = (int) (info.getCurrentBytes() * 100 / info.getTotalBytes());
                }
                resetDownloadStyle(mDownloadButton);
                mDownloadButton.setText(fraction + "%");
                mDownloadButton.setStatus(DownloadProgressView.Status.DOWNLOADING);
                mDownloadButton.setProgressInt(fraction);
            }
        }

        @Override
        public void onPaused(final AdEventModel info) {
            if (mDownloadButton != null) {
                int fraction = 0;
                if (info != null && info.getTotalBytes() != 0) {
                    fraction = (int) (info.getCurrentBytes() * 100 / info.getTotalBytes());
                }
                mDownloadButton.setText("继续下载");
                mDownloadButton.setStatus(DownloadProgressView.Status.DOWNLOADING);
                mDownloadButton.setProgressInt(fraction);
                applyDownloadIconStyle(mDownloadButton);
            }
        }

        @Override
        public void onFinished(final AdEventModel info) {
            if (mDownloadButton != null) {

                resetDownloadStyle(mDownloadButton);
                mDownloadButton.setText("立即安装");
                mDownloadButton.setStatus(DownloadProgressView.Status.FINISH);
            }
        }

        @Override
        public void onFailed(final AdEventModel info) {
            if (mDownloadButton != null) {
                mDownloadButton.setText("重新下载");
                mDownloadButton.setStatus(DownloadProgressView.Status.IDLE);
                applyDownloadIconStyle(mDownloadButton);
            }
        }

        @Override
        public void onInstalled(final AdEventModel info) {
            if (mDownloadButton != null) {
                resetDownloadStyle(mDownloadButton);
                mDownloadButton.setText("立即打开");
                mDownloadButton.setStatus(DownloadProgressView.Status.FINISH);
            }
        }
    };

    private String getStringSafe(@StringRes final int resId) {
        // Returns an empty string when the fragment is detached, since getResources() would
        // otherwise throw IllegalStateException.
        return isAdded() ? getResources().getString(resId) : "";
    }

    /**
     * Stores the state and registers mRewardStateCallback on the player view. The progress and
     * cover placeholder are then applied on a later UI-thread turn. Nothing happens before the
     * view exists, and the posted step stops if the activity is null.
     */
    public void setRewardState(final int playingState) {
        if (mVideoView == null) {
            return;
        }
        mRewardState = playingState;
        mVideoView.setRewardStateCallBack(mRewardStateCallback);
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null) {
                    return;
                }
                mVideoView.setProgress(playingState);
                mVideoView.setPlaceHolderImage(new PlaceholderImage(mAdModel.getCoverUrl()));
            }
        });
    }

    /**
     * The player view calls these methods as follows: getPosition returns mRewardState, seekTo
     * reports an ad event with the given position, play closes the page, and pause sets the
     * progress back to 1 and starts playback again from the model.
     */
    private PlaybackController mRewardStateCallback =
            new PlaybackController() {
                @Override
                public int getPosition() {
                    return mRewardState;
                }

                @Override
                public void seekTo(final int position) {
                    AdJsBridge.reportAdEvent(mActivity, position, mAdModel);
                }

                @Override
                public void play() {
                    notifyClose();
                }

                @Override
                public void pause() {
                    if (mVideoController == null || mVideoView == null) {
                        return;
                    }
                    mVideoView.setProgress(1);
                    mVideoController.play(
                            VideoInfo.fromParams(mAdModel),
                            !isFullScreenVideo());
                }
            };
}
