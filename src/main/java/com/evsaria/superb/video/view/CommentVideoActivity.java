/*
 * Plays the single video attached to a comment in a full-page view, with the comment text below it
 * and, when a download model is supplied, a save button. onCreate builds the presenter, the views,
 * the VideoStatsTracker and the player service, then binds videoListener through VideoPlayerBinder
 * into playListener. onPostCreate posts a runnable that measures the screen, runs initData to read
 * the intent and build the base log builder, attaches contentListener and lets the presenter
 * decide whether to start playing. Taps on the video go through contentListener, which checks the
 * shared PlayerManager and the player from playerService.a() to pause, resume, restart or start
 * fresh through playVideo. Player events update the UI in videoListener, and tracker events reach
 * logListener, which sends one log event per callback from a copy of logBuilder.
 */
package com.evsaria.superb.video.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.ies.uikit.base.AbsActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.i_videoplay.callback.IPlayListener;
import com.ss.android.socialbase.permission.h;
import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.android.shell.applog.event.AppLogEventBuilder;
import com.evsaria.android.uikit.base.ToastHelper;
import com.evsaria.android.uikit.widget.DebouncedClickListener;
import com.evsaria.android.utils.applog.bundle.AppLogBundleUtils;
import com.evsaria.android.utils.screen.StatusBarHelper;
import com.evsaria.superb.video.PlayStateHelper;
import com.evsaria.superb.video.R;
import com.evsaria.superb.video.VideoSize;
import com.evsaria.superb.video.VideoConfig;
import com.evsaria.superb.video.VideoModelUtils;
import com.evsaria.superb.video.service.FullScreenPlayerService;
import com.evsaria.superb.video.service.PlayerServiceFactory;
import com.evsaria.superb.video.service.VideoPlayerService;
import com.evsaria.superb.video.content.BlackLightVideoContentView;
import com.evsaria.superb.video.content.VideoContentAdapter;
import com.evsaria.superb.video.content.VideoContentView;
import com.evsaria.superb.video.download.save.VideoDownloadHelper;
import com.evsaria.superb.video.player.PlayerManager;
import com.evsaria.superb.video.player.VideoPlayerBinder;
import com.evsaria.superb.video.player.VideoStatsTracker;
import com.evsaria.superb.video.callback.VideoCallback2;
import com.evsaria.superb.video.model.VideoContext;
import com.evsaria.superb.video.callback.VideoLogListener;
import com.evsaria.superb.video.presenter.CommentVideoPresenter;
import com.evsaria.superb.video.widget.CommentVideoBottomLayout;
import com.evsaria.superb.video.widget.ShareVideoEndView;

/**
 * The activity itself is passed as the first three presenter arguments and as the VideoContext
 * given to PlayerManager.play, so the state getters below are what the presenter and player read.
 */
public class CommentVideoActivity extends AbsActivity implements VideoCallback2, VideoContext {

    /**
     * PatchProxy.isSupport checks this field at the top of each method; when it reports a
     * redirect, the call goes through PatchProxy.accessDispatch and the method body is skipped.
     * Each nested listener declares its own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    private CommentVideoPresenter presenter;
    /**
     * screenWidth and screenHeight stay 0 until the posted runnable in onPostCreate sets them, and
     * that same runnable then calls initData, which passes them to bindVideo.
     */
    private int screenWidth;
    private int screenHeight;
    private FrameLayout topVideoHolder;

    /**
     * Created in onCreate before the posted runnable runs, so initData can always set item id,
     * request id, duration and uri on it; every play path sets its auto-play and replay flags
     * before calling the player.
     */
    private VideoStatsTracker playController;
    /**
     * Wrapper returned by VideoPlayerBinder.bind around videoListener; this wrapper, not
     * videoListener itself, is what playVideo hands to PlayerManager.play.
     */
    private IPlayListener playListener;
    private View backView;
    private BlackLightVideoContentView videoContent;
    private View saveButton;

    private long itemId;
    private long commentId;
    private int fromType;
    private String requestId;
    /**
     * Model that gets played; read from the intent in initData and null until then, or for good if
     * the extra is missing.
     */
    private VideoModel videoModel;
    /**
     * Separate model used only for saving; its presence decides whether the save button and the
     * interactive holder are shown.
     */
    private VideoModel downloadVideoModel;
    private ViewGroup blackCommentView;
    private CommentVideoBottomLayout bottomLayout;
    private ViewGroup interactiveHolder;
    private ViewGroup backViewHolder;
    /**
     * Starts as "", but initData replaces it with getStringExtra, which can return null;
     * TextUtils.isEmpty treats null and "" the same when deciding to hide the bottom layout.
     */
    private String commentContent = "";
    private int bottomHeight;
    /**
     * Base event builder made in initData; each log callback copies it, so per-event fields never
     * reach the shared base. While it is null, every logListener callback sends nothing.
     */
    private AppLogEventBuilder logBuilder;
    /**
     * Created once in onCreate; a() returns the current player or null, and every caller below
     * checks for null before reading player state, except where PlayerManager has already returned
     * it.
     */
    private com.ss.android.i_videoplay.service.a playerService;
    /**
     * Built once from chained setters and handed to PlayerManager.setPlayerConfig at the start of
     * every playVideo call.
     */
    private com.ss.android.i_videoplay.config.a playerConfig = new com.ss.android.i_videoplay.config.a.a_2().a(true).b(false).c(false).a();
    /**
     * Attached to videoContent only inside the runnable posted in onPostCreate, after initData, so
     * taps before that point do not reach these handlers.
     */
    private VideoContentView.VideoContentCallback contentListener =
            new VideoContentAdapter() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onTouchDown(MotionEvent motionEvent) {
                }

                @Override
                public void onTouchUp(MotionEvent motionEvent) {
                }

                @Override
                public void onVideoClick() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6594, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6594, new Class[0], Void.TYPE);
                        return;
                    }
                    // Both flags are cleared first; the branch for a finished video turns replay
                    // back on before restarting.
                    if (playController != null) {
                        playController.setAutoPlay(false);
                        playController.setReplay(false);
                    }
                    // With an invalid model the tap does nothing at all, and no network check or
                    // toast happens either.
                    if (VideoModelUtils.isValid(videoModel)) {
                        if (playerService != null && playerService.a() != null) {
                            com.ss.android.i_videoplay.service.c player = playerService.a();
                            // Existing player state is reused only when PlayerManager's current
                            // video is this model; otherwise control falls through to a fresh play
                            // below.
                            if (PlayerManager.getInstance().isCurrentVideo(videoModel)) {
                                if (player.isPlaying()) {//若正在播放，则暂停或交给全屏服务处理
                                    // If the service is not a FullScreenPlayerService, a tap while
                                    // playing does nothing, because the return below is reached
                                    // either way.
                                    if (playerService != null && playerService instanceof FullScreenPlayerService) {
                                        FullScreenPlayerService service = (FullScreenPlayerService) playerService;
                                        // Pauses directly only when the service is in full-screen
                                        // mode and the config allows pausing on click; in every
                                        // other case the service's handlePlayingClick decides.
                                        if (service.isFullScreenMode() && VideoConfig.getInstance().isClickPauseEnabled()) {
                                            player.pause();
                                        } else {
                                            service.handlePlayingClick();
                                        }
                                    }
                                    return;
                                } else if (player.isStarted() && !player.isComplete()) {//若已暂停，则继续播放
                                    PlayerManager.getInstance().resume(CommentVideoActivity.this);
                                    return;
                                } else if (player.isComplete()) {
                                    playController.setReplay(true);
                                    playController.setAutoPlay(false);
                                    PlayerManager.getInstance().restart();
                                    return;
                                }
                            }
                        }
                        // Reached when there is no player, another video is current, or the
                        // current player is neither started nor complete.
                        playController.setReplay(false);
                        playController.setAutoPlay(false);
                        // checkNetworkAndPlay also calls presenter.onStartPlay before it returns
                        // true, so the presenter hears about the start before playVideo runs.
                        if (checkNetworkAndPlay()) {//若网络可用，则播放视频
                            playVideo();
                        }
                    }
                }

                // Returns false after showing the network error toast when NetworkUtils reports no
                // connection; otherwise notifies the presenter and returns true. The name aside,
                // it never plays anything itself.
                private boolean checkNetworkAndPlay() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6595, new Class[0], Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6595, new Class[0], Boolean.TYPE);
                    }
                    if (!NetworkUtils.isNetworkAvailable(CommentVideoActivity.this)) {
                        ToastHelper.showErrorToast(CommentVideoActivity.this, R.string.error_network_unavailable);
                        return false;
                    }
                    presenter.onStartPlay();
                    return true;
                }

                @Override
                public void onPlayClick() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6596, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6596, new Class[0], Void.TYPE);
                        return;
                    }
                    // The play button follows exactly the same decision path as a tap on the
                    // video.
                    onVideoClick();
                }

                @Override
                public void onRetryClick() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6597, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6597, new Class[0], Void.TYPE);
                        return;
                    }
                    // Flags are cleared here, but prepareAndPlay below sets auto-play back to true
                    // and replay to false, so the net result is auto-play on and replay off.
                    if (playController != null) {
                        playController.setReplay(false);
                        playController.setAutoPlay(false);
                    }
                    // If PlayerManager already reports a prepared player, the tracker is marked as
                    // resumed before play is requested again.
                    if (PlayerManager.getInstance().isPrepared() && playController != null) {
                        playController.setResumed(true);
                    }
                    prepareAndPlay();
                }

                @Override
                public void onReplayClick() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6598, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6598, new Class[0], Void.TYPE);
                        return;
                    }
                    // Unlike the completed-video branch in onVideoClick, this goes through
                    // PlayerManager.replay with the model instead of restart.
                    playController.setReplay(true);
                    playController.setAutoPlay(false);
                    PlayerManager.getInstance().replay(videoModel);
                }

                @Override
                public void onDoubleClick() {
                }
            };
    /**
     * Receives playback events through the wrapper built by VideoPlayerBinder.bind, which also
     * ties in playerService and playController.
     */
    private IPlayListener videoListener = new IPlayListener.Stub() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onEnterFullScreen() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6602, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6602, new Class[0], Void.TYPE);
                return;
            }
            // The back bar and comment text are hidden in full screen;
            // updateBlackCommentVisibility then sees isFullScreen and hides the black comment area
            // and passes 0 to the service.
            backViewHolder.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            updateBlackCommentVisibility();
        }

        @Override
        public void onExitFullScreen() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6603, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6603, new Class[0], Void.TYPE);
                return;
            }
            // Restores the back bar and comment text, and updateBlackCommentVisibility gives the
            // service the black comment area's measured height again.
            backViewHolder.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            updateBlackCommentVisibility();
        }

        @Override
        public void onVideoStart() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6599, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6599, new Class[0], Void.TYPE);
                return;
            }
            // Cover and loading are removed when playback starts, and the black comment height is
            // sent to the service again, since it may have been measured only by now.
            videoContent.hideCover();
            videoContent.hideLoading();
            updateBlackCommentVisibility();
        }

        @Override
        public void onVideoComplete() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6600, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6600, new Class[0], Void.TYPE);
                return;
            }
            videoContent.hideCover();
            // Shows the ShareVideoEndView set in initViews, tells the tracker the play is
            // complete, and leaves full screen if the player is still in it.
            videoContent.showEndView();
            if (playController != null) {
                playController.onPlayComplete();
            }

            if (playerService != null && playerService.a() != null && playerService.a().isFullScreen()) {
                playerService.a().exitFullScreen();
            }
        }

        @Override
        public void onError(int primaryError, int secondError) {
            if (PatchProxy.isSupport(new Object[]{new Integer(primaryError), new Integer(secondError)}, this, patchRedirect, false, 6601, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(primaryError), new Integer(secondError)}, this, patchRedirect, false, 6601, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The Stub's own handling runs first, then the error view, then PlayerManager is told
            // about the failure for this model.
            super.onError(primaryError, secondError);
            videoContent.showError();
            videoContent.hideLoading();
            PlayerManager.getInstance().onPlayError(CommentVideoActivity.this, videoModel);
            // For primary error -9994 the network toast is shown in addition to the error view;
            // every other code gets only the error view.
            if (primaryError == -9994) {
                ToastHelper.showErrorToast(CommentVideoActivity.this, R.string.error_network_unavailable);
            }
        }

        @Override
        public void onVideoRelease() {

        }

    };
    /**
     * Each callback that logs copies logBuilder, sets the event name and fields, and sends;
     * exceptions are caught and printed, so a failed event does not reach the caller. onVideoShow
     * and onVideoOver send nothing.
     */
    private VideoLogListener logListener = new VideoLogListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onVideoShow(AbsFeedCell cell, String videoId, String itemId, String requestId, String categoryName, String eventFrom) {
        }

        @Override
        public void onVideoOver(AbsFeedCell cell, String videoId, String itemId, String requestId, String categoryName, String eventFrom, int isDirectReplay) {
        }

        @Override
        public void onVideoPlay(AbsFeedCell cell, String videoId, String itemId, String requestId, String categoryName, String eventFrom, int isDirectReplay) {
            if (PatchProxy.isSupport(new Object[]{cell, videoId, itemId, requestId, categoryName, eventFrom, new Integer(isDirectReplay)}, this, patchRedirect, false, 6604, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cell, videoId, itemId, requestId, categoryName, eventFrom, new Integer(isDirectReplay)}, this, patchRedirect, false, 6604, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (logBuilder != null) {
                try {
                    AppLogEventBuilder builder = logBuilder.copy();
                    builder.setEventName("video_play");
                    // The tracker's isDirectReplay value is recorded under is_replay; comment_id
                    // is always added, using 0 when the intent had no comment id.
                    builder.putInt("is_replay", isDirectReplay);
                    builder.putString("item_id", itemId);
                    builder.putString("request_id", requestId);
                    builder.putString("screen_type", categoryName);
                    builder.putString("play_type", eventFrom);
                    builder.putLong("comment_id", commentId);
                    // reply_id is added only when the base builder's params hold enter_from equal
                    // to "comment"; it then repeats the comment id.
                    if ("comment".equals(logBuilder.getParams().get("enter_from"))) {
                        builder.putLong("reply_id", commentId);
                    }
                    builder.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVideoDuration(AbsFeedCell cell, String videoId, String itemId, String requestId, String screenType, String eventFrom, int duration, int isDirectReplay, boolean skipped, int skipTimeDuration) {
            if (PatchProxy.isSupport(new Object[]{cell, videoId, itemId, requestId, screenType, eventFrom, new Integer(duration), new Integer(isDirectReplay), new Byte(skipped ? (byte) 1 : (byte) 0), new Integer(skipTimeDuration)}, this, patchRedirect, false, 6605, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cell, videoId, itemId, requestId, screenType, eventFrom, new Integer(duration), new Integer(isDirectReplay), new Byte(skipped ? (byte) 1 : (byte) 0), new Integer(skipTimeDuration)}, this, patchRedirect, false, 6605, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }

            if (logBuilder != null) {
                try {
                    AppLogEventBuilder builder = logBuilder.copy();
                    builder.setEventName("video_duration");
                    // Unlike video_play, this event also carries video_id and the played duration,
                    // and never adds reply_id.
                    builder.putString("video_id", videoId);
                    builder.putString("item_id", itemId);
                    builder.putInt("is_replay", isDirectReplay);
                    builder.putString("request_id", requestId);
                    builder.putString("screen_type", screenType);
                    builder.putString("play_type", eventFrom);
                    builder.putInt("duration", duration);
                    builder.putLong("comment_id", commentId);
                    builder.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVideoSeek(AbsFeedCell cell, String videoId, String itemId, String requestId, String screenType, int startPosition, int curPosition) {
            if (PatchProxy.isSupport(new Object[]{cell, videoId, itemId, requestId, screenType, new Integer(startPosition), new Integer(curPosition)}, this, patchRedirect, false, 6606, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cell, videoId, itemId, requestId, screenType, new Integer(startPosition), new Integer(curPosition)}, this, patchRedirect, false, 6606, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (logBuilder != null) {
                try {
                    AppLogEventBuilder builder = logBuilder.copy();
                    // Seek events carry start and current positions as start_time and end_time,
                    // and do not include comment_id.
                    builder.setEventName("video_seek");
                    builder.putString("video_id", videoId);
                    builder.putString("item_id", itemId);
                    builder.putString("request_id", requestId);
                    builder.putString("screen_type", screenType);
                    builder.putInt("start_time", startPosition);
                    builder.putInt("end_time", curPosition);
                    builder.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFullScreen(AbsFeedCell cell, String videoId, String itemId, String requestId) {
            if (PatchProxy.isSupport(new Object[]{cell, videoId, itemId, requestId}, this, patchRedirect, false, 6607, new Class[]{AbsFeedCell.class, String.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cell, videoId, itemId, requestId}, this, patchRedirect, false, 6607, new Class[]{AbsFeedCell.class, String.class, String.class, String.class}, Void.TYPE);
                return;
            }
            if (logBuilder != null) {
                try {
                    AppLogEventBuilder builder = logBuilder.copy();
                    // Full-screen events carry only the three identifiers on top of the base
                    // params.
                    builder.setEventName("video_full_screen");
                    builder.putString("video_id", videoId);
                    builder.putString("item_id", itemId);
                    builder.putString("request_id", requestId);
                    builder.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onShare(AbsFeedCell cell, String itemId, String requestId, String sharePlatform, String shareType, String groupSource, String position) {
            if (PatchProxy.isSupport(new Object[]{cell, itemId, requestId, sharePlatform, shareType, groupSource, position}, this, patchRedirect, false, 6608, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cell, itemId, requestId, sharePlatform, shareType, groupSource, position}, this, patchRedirect, false, 6608, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
                return;
            }
            if (logBuilder != null) {
                try {
                    AppLogEventBuilder builder = logBuilder.copy();
                    builder.setEventName("share");
                    builder.putString("item_id", itemId);
                    builder.putString("request_id", requestId);
                    // Share arguments are renamed on the way out: groupSource becomes link_type
                    // and position becomes pic_type.
                    builder.putString("platform", sharePlatform);
                    builder.putString("share_type", shareType);
                    builder.putString("link_type", groupSource);
                    builder.putString("pic_type", position);
                    builder.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVideoPause(AbsFeedCell cell, String videoId, String itemId, String requestId, String screenType, String location, int resumed, boolean paused) {
            if (PatchProxy.isSupport(new Object[]{cell, videoId, itemId, requestId, screenType, location, new Integer(resumed), new Byte(paused ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6609, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cell, videoId, itemId, requestId, screenType, location, new Integer(resumed), new Byte(paused ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6609, new Class[]{AbsFeedCell.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            }

            // Only real pauses are logged; a call with paused false returns before any event is
            // built.
            if (!paused) {
                return;
            }

            if (logBuilder != null) {
                try {
                    AppLogEventBuilder builder = logBuilder.copy();

                    builder.setEventName("video_pause");
                    builder.putString("video_id", videoId);
                    builder.putString("item_id", itemId);
                    builder.putString("request_id", requestId);
                    builder.putString("screen_type", screenType);
                    builder.putString("play_type", location);
                    // The resumed argument is written under is_replay, matching the key that
                    // video_play uses.
                    builder.putInt("is_replay", resumed);
                    builder.putLong("comment_id", commentId);
                    if ("comment".equals(logBuilder.getParams().get("enter_from"))) {
                        builder.putLong("reply_id", commentId);
                    }
                    builder.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onEndViewShow() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6610, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6610, new Class[0], Void.TYPE);
                return;
            }
            if (logBuilder != null) {
                try {
                    AppLogEventBuilder builder = logBuilder.copy();
                    // End-view shows set their own name, module and action, and add no per-video
                    // fields.
                    builder.setEventName("end_view_show").setModule("video").setAction("show");
                    builder.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Layout inflated by onCreate; all the view ids found in initViews come from it.
     */
    public int getLayoutResId() {
        return R.layout.video_activity_video_play;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 6580, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 6580, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Order matters here: the content view must exist before initViews runs findViewById, and
        // playController must exist before it is bound and before the posted runnable calls
        // initData.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // When the presenter reports a comment event, playback starts through prepareAndPlay with
        // auto-play on.
        presenter = new CommentVideoPresenter(this, this, this, new CommentVideoPresenter.CommentListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onComment() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6591, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6591, new Class[0], Void.TYPE);
                    return;
                }
                prepareAndPlay();
            }
        });
        presenter.setActive(true);

        initViews();
        // The tracker sends its events to logListener; the second argument is passed as null.
        playController = new VideoStatsTracker(logListener, null);
        if (playerService == null) {
            playerService = new VideoPlayerService(new PlayerServiceFactory(this));
        }
        // Binds the player callbacks, the service and the tracker together; the result is the
        // listener every later play call uses.
        playListener = VideoPlayerBinder.bind(videoListener, playerService, playController);
    }

    /**
     * Only finds views and wires the back button; filling them with intent data happens later in
     * initData.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6581, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6581, new Class[0], Void.TYPE);
            return;
        }
        videoContent = findViewById(R.id.video_play_content);
        videoContent.setEndView(new ShareVideoEndView(this, null, 0));
        topVideoHolder = findViewById(R.id.top_video_holder);
        backView = findViewById(R.id.video_toolbar_back);
        backViewHolder = findViewById(R.id.video_back_view_holder);
        saveButton = findViewById(R.id.video_toolbar_save);
        blackCommentView = findViewById(R.id.video_black_comment);
        interactiveHolder = findViewById(R.id.video_ll_comment_interactive);
        backView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6592, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6592, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The back button just finishes the activity; playback is stopped by
                // PlayerManager.onHostStop when onStop runs.
                finish();
            }
        });
        bottomLayout = findViewById(R.id.video_ll_comment_bottom);

    }

    /**
     * Runs from the posted runnable after screen size is known. If there is no intent it returns
     * before building logBuilder, so no log events are sent.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6582, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6582, new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // One try block covers every step, so an exception at any point skips the rest; for
        // example, logBuilder then stays null and the bottom layout never gets its content.
        try {
            // A missing bundle_from extra counts as 100, which keeps enterFrom null and the tab
            // name "cell".
            fromType = intent.getIntExtra("bundle_from", 100);
            commentId = intent.getLongExtra("bundle_comment_id", 0);
            itemId = intent.getLongExtra("bundle_item_id", 0);
            requestId = intent.getStringExtra("bundle_request_id");
            commentContent = intent.getStringExtra("bundle_comment_content_detail");
            videoModel = (VideoModel) intent.getSerializableExtra("bundle_video");
            downloadVideoModel = (VideoModel) intent.getSerializableExtra("bundle_video_download");
            playController.setItemId(String.valueOf(itemId));
            playController.setRequestId(requestId);
            // Duration and uri are given to the tracker only when a play model was passed.
            if (videoModel != null) {
                playController.setDuration((int) videoModel.getDuration());
                playController.setVideoUri(String.valueOf(videoModel.getUri()));
            }
            // The save button and interactive holder are shown or hidden together, and the save
            // listener is attached only when a download model exists.
            if (downloadVideoModel == null) {
                saveButton.setVisibility(View.GONE);
                interactiveHolder.setVisibility(View.GONE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
                interactiveHolder.setVisibility(View.VISIBLE);
                saveButton.setOnClickListener(saveClickListener);
            }

            Bundle appLogBundle = intent.getBundleExtra("__bundle_app_log_key_");
            String tn = "cell";
            String enterFrom = null;
            // 200 gives enter_from cell_detail with tab comment, 400 gives my_comment with tab
            // cell, and 500 gives comment with tab comment; 100, 300 and any other value keep null
            // and cell.
            if (fromType == 200) {
                enterFrom = "cell_detail";
                tn = "comment";
            } else if (fromType == 100 || fromType == 300) {
                // 保持默认来源
            } else if (fromType == 400) {
                enterFrom = "my_comment";
            } else if (fromType == 500) {
                enterFrom = "comment";
                tn = "comment";
            }

            AppLogEventBuilder builder = AppLogEventBuilder.create();
            builder.setEventPage("cell_view").setAction("click").setModule("cell").setSource("cell_detail").setEnterFrom(enterFrom).setTabName(tn);
            // Params from the app-log bundle are added on top of the standard fields set above.
            if (appLogBundle != null) {
                builder.putAll(AppLogBundleUtils.toParams(appLogBundle));
            }
            logBuilder = builder;

            // Binding uses the width and height measured in the posted runnable, so it must run
            // after those are set.
            videoContent.bindVideo(videoModel, screenWidth, screenHeight);
            bottomLayout.setContent(commentContent, bottomHeight);
            // The bottom layout gets its content first and is hidden when the text is null or
            // empty.
            if (TextUtils.isEmpty(commentContent)) {
                bottomLayout.setVisibility(View.GONE);
            }
            ((FullScreenPlayerService) playerService).setDuration((int) videoModel.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 6583, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 6583, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onPostCreate(savedInstanceState);

        // Deferred with post so screen measurement, data binding and the autoplay decision run
        // after onPostCreate returns; nothing happens unless isViewValid() is true.
        videoContent.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6593, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6593, new Class[0], Void.TYPE);
                    return;
                }
                if (isViewValid()) {
                    // Width comes from system display metrics; when the status bar is visible, the
                    // value returned by that call is taken off the helper's height, e.g. 2340
                    // minus 80 gives 2260.
                    screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                    screenHeight = StatusBarHelper.getScreenHeight(CommentVideoActivity.this);
                    if (StatusBarHelper.isStatusBarVisible(CommentVideoActivity.this)) {
                        screenHeight = screenHeight - com.bytedance.ies.uikit.a.a.a(CommentVideoActivity.this);
                    }

                    initData();
                    // Runs after initData, so the player service gets the black comment height
                    // once the video is bound.
                    updateBlackCommentVisibility();
                    videoContent.setVideoContentListener(contentListener);

                    // Square or portrait videos pass false and landscape videos pass true; a
                    // 720x1280 video passes false, a 1280x720 one true.
                    if (videoContent.getVideoHeight() >= videoContent.getVideoWidth()) {
                        playerService.a(false);
                    } else {
                        playerService.a(true);
                    }
                    // Last step, so any autoplay the presenter starts finds the model, listener
                    // and service already set.
                    presenter.resumePlayIfAllowed();
                }
            }
        });
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6584, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6584, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // PlayerManager is told the host stopped, after the framework's own onStop.
        PlayerManager.getInstance().onHostStop(this);
    }

    /**
     * Does nothing while there is no player. In full screen it passes 0 and hides the black
     * comment area; otherwise it shows it and passes its measured height, which stays 0 until the
     * view has been measured.
     */
    private void updateBlackCommentVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6585, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6585, new Class[0], Void.TYPE);
            return;
        }
        if (playerService.a() != null) {
            if (playerService.a().isFullScreen()) {
                playerService.a(0);
                blackCommentView.setVisibility(View.GONE);
            } else {
                blackCommentView.setVisibility(View.VISIBLE);
                playerService.a(blackCommentView.getMeasuredHeight());
            }
        }
    }

    @Override
    public FrameLayout getTopVideoHolder() {
        return topVideoHolder;
    }

    @Override
    public View getVideoView() {
        return videoContent;
    }

    /**
     * Used by the presenter's comment callback and by retry; it turns auto-play on, unlike the tap
     * path, which turns it off.
     */
    @Override
    public void prepareAndPlay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6586, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6586, new Class[0], Void.TYPE);
            return;
        }
        playController.setAutoPlay(true);
        playController.setReplay(false);
        playVideo();
    }

    /**
     * Config and service are set on the PlayerManager singleton before every play so it uses this
     * screen's; with an invalid model nothing is played.
     */
    public void playVideo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6587, new Class[0], Void.TYPE);
            return;
        }
        if (VideoModelUtils.isValid(videoModel)) {
            int videoWidth = videoContent.getVideoWidth();
            int videoHeight = videoContent.getVideoHeight();
            PlayerManager.getInstance().setPlayerConfig(playerConfig);
            PlayerManager.getInstance().setPlayerService(playerService);
            PlayerManager.getInstance().play(this, videoModel, videoContent.getBackgroundView(), false, true, videoWidth, videoHeight, videoContent.getTotalWidth(), videoContent.getTotalHeight(), playListener, this, 0);
        }
    }

    /**
     * True only when this model is valid, it is PlayerManager's current video, and the player
     * reports playing.
     */
    @Override
    public boolean isVideoPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6588, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6588, new Class[0], Boolean.TYPE);
        }
        if (VideoModelUtils.isValid(videoModel) && playerService != null && playerService.a() != null) {
            return PlayerManager.getInstance().isCurrentVideo(videoModel) && playerService.a().isPlaying();
        }
        return false;
    }

    /**
     * Same checks as isVideoPlaying, but it reads the player's complete state instead.
     */
    @Override
    public boolean isVideoComplete() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6589, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6589, new Class[0], Boolean.TYPE);
        }
        if (VideoModelUtils.isValid(videoModel) && playerService != null && playerService.a() != null) {
            return PlayerManager.getInstance().isCurrentVideo(videoModel) && playerService.a().isComplete();
        }
        return false;
    }

    /**
     * Requires a player and this model as the current video, but skips the model validity check
     * that the other two getters make.
     */
    @Override
    public boolean isVideoStarted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6590, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6590, new Class[0], Boolean.TYPE);
        }
        if (playerService != null && playerService.a() != null) {
            return PlayerManager.getInstance().isCurrentVideo(videoModel) && playerService.a().isStarted();
        }
        return false;
    }

    @Override
    public VideoModel getVideoModel() {
        return videoModel;
    }

    /**
     * Controls and title bar are never hidden on this screen; onPlayCompleted and
     * onPlayerStateChanged are left empty.
     */
    @Override
    public boolean isHideControls() {
        return false;
    }

    @Override
    public boolean isHideTitleBar() {
        return false;
    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public void onPlayerStateChanged(boolean playerStarted, VideoSize videoSize, boolean playerPlaying, PlayStateHelper.VideoState videoState) {

    }

    /**
     * Attached only in initData and only when downloadVideoModel is present. With the storage
     * permission already held, the video is saved at once; otherwise a permission request runs,
     * where the callback's a method saves the video and its b method does nothing.
     */
    private DebouncedClickListener saveClickListener = new DebouncedClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onDebouncedClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6611, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6611, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (com.ss.android.socialbase.permission.g.c(CommentVideoActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                VideoDownloadHelper.saveVideo(CommentVideoActivity.this, downloadVideoModel, itemId);
            } else {
                h.a(CommentVideoActivity.this).a(new com.ss.android.socialbase.permission.b.c() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void a(String... permissions) {
                        if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, 6612, new Class[]{String[].class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, 6612, new Class[]{String[].class}, Void.TYPE);
                            return;
                        }
                        VideoDownloadHelper.saveVideo(CommentVideoActivity.this, downloadVideoModel, itemId);
                    }

                    @Override
                    public void b(String... permissions) {
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    };
}
