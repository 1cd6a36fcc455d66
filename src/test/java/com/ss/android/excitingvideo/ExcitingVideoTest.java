/*
 * Exercises the reward-video module under Robolectric against the Backend test server. It covers
 * ad requests through InspireAdRequest, the per-pair bundle cache, the loader's config hand-off,
 * video playback with its events and track pings, monitoring, routing, the shared-preference store
 * and the full reward page. All tests share the ExcitingVideoManager singleton, so tests that need
 * the local requester, the tracker and the application context call useTestHost first. Tracker
 * calls collect in the events list. The helpers request, nextStartedActivity and the ping loop
 * each wait at most 10 seconds for work done on other threads or the main looper.
 */
package com.ss.android.excitingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.superb.i_ad.interfaces.IExcitingService;
import com.evsaria.android.superb.m_ad.initializer.ExcitingInitializer;
import com.evsaria.backend.Backend;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdConfigModel;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.model.AdModel2;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.NetworkResponse;
import com.ss.android.excitingvideo.model.RouterParams;
import com.ss.android.excitingvideo.model.VideoInfo;
import com.ss.android.excitingvideo.monitor.AdErrorReporter;
import com.ss.android.excitingvideo.monitor.AdMonitor;
import com.ss.android.excitingvideo.monitor.MonitorManager;
import com.ss.android.excitingvideo.request.AdLoader;
import com.ss.android.excitingvideo.request.InspireAdRequest;
import com.ss.android.excitingvideo.sdk.AdLoadCallback;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.util.RouterUtils;
import com.ss.android.excitingvideo.util.sp.SpUtils;
import com.ss.android.excitingvideo.video.VideoController;
import com.ss.android.excitingvideo.video.VideoPlaybackListener;
import com.ss.android.excitingvideo.video.VideoPlayerView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The reward-video module: ad request, loader, player, reports, router. */
@RunWith(RobolectricTestRunner.class)
public class ExcitingVideoTest {
    /**
     * Holds one string per tracker call: "tag:label" for trackEvent and the bare event name for
     * trackAdEvent. Tests match these with containsAll.
     */
    private final List<String> events = new ArrayList<>();
    private final ExcitingVideoManager manager = ExcitingVideoManager.getInstance();

    /** The host's network: a plain GET on a thread. */
    private static final AsyncRequester HTTP = (url, callback) -> new Thread(() -> {
        NetworkResponse.Builder b = new NetworkResponse.Builder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            b.setStatusCode(conn.getResponseCode()).setExtra(conn.getHeaderField("x-tt-logid"));
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                b.setBody(out.toString("UTF-8"));
            }
        } catch (Exception e) {
            b.setErrorCode(-1).setErrorMessage(e.toString());
        }
        try {
            callback.onResponse(b.build());
        } catch (Exception ignored) {
        }
    }).start();

    private final AdEventTracker tracker = new AdEventTracker() {
        @Override
        public void trackEvent(Context c, String tag, String label, long id, long ext, String logExtra,
                               JSONObject extra, int type) {
            events.add(tag + ":" + label);
        }

        @Override
        public void trackAdEvent(Context c, String eventName, JSONObject extra) {
            events.add(eventName);
        }
    };

    /**
     * Installs the local requester and tracker, with the other three init arguments null, then
     * sets the application context, which SpUtils needs to keep values.
     */
    private void useTestHost() {
        manager.init(HTTP, null, null, null, tracker);
        manager.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles the main looper and checks for a recorded activity start, repeating until one appears
     * or 10 seconds pass. Returns null on timeout.
     */
    static Intent nextStartedActivity() {
        Intent intent = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void appStartSetsTheModuleUpAndAStartedRewardAdOpensItsPage() {
        IExcitingService service = ServiceManager.getService(IExcitingService.class);
        assertSame(ExcitingInitializer.INSTANCE, service);
        assertSame(ExcitingInitializer.NetworkRequestImpl.INSTANCE, manager.getAsyncRequester());
        assertTrue(manager.getRequestClient() instanceof AdRequestClient);
        // With the one-more flag false, this must open ExcitingVideoActivity with the params
        // parcelled under extra_ad_params_model. It must also leave an ad item retrievable for
        // "box" and "c9".
        service.startExcitingAd("box", "c9", false, new kotlin.Pair<>(100, 1), null);
        Intent intent = nextStartedActivity();
        assertEquals(ExcitingVideoActivity.class.getName(), intent.getComponent().getClassName());
        AdItem ad = manager.getAdItem("box", "c9");
        assertEquals("box", ((ExcitingAdParamsModel) intent.getParcelableExtra("extra_ad_params_model")).getAdFrom());
        assertTrue(ad.getTitle().endsWith("for box"));
        assertTrue(ad.getExtra().startsWith("log-"));
    }

    @Test
    public void appNetworkAnswersAFailedRequestWithAnError() throws Exception {
        CompletableFuture<NetworkResponse> result = new CompletableFuture<>();
        // A path the backend does not serve must still call back, with a response whose isSuccess
        // is false.
        ExcitingInitializer.NetworkRequestImpl.INSTANCE.request(Backend.start() + "/no_such_api/", result::complete);
        assertFalse(result.get(10, TimeUnit.SECONDS).isSuccess());
    }

    private static ExcitingAdParamsModel params(String adFrom) {
        return new ExcitingAdParamsModel.Builder().setAdFrom(adFrom).setCreatorId("c1").build();
    }

    /**
     * Counts its latch down on whichever of onLoaded or onError fires, so only one of ads or
     * errorCode is filled for a single request.
     */
    private static class Result implements AdLoadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        List<AdModel2> ads;
        int errorCode;

        @Override
        public void onLoaded(List<AdModel2> adModel) {
            ads = adModel;
            done.countDown();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            errorCode = errCode;
            done.countDown();
        }
    }

    /**
     * Fails the test if neither callback fires within 10 seconds, so callers can read the result
     * right away.
     */
    private static Result request(ExcitingAdParamsModel params) throws InterruptedException {
        Result result = new Result();
        InspireAdRequest request = new InspireAdRequest(params);
        request.setCallback(result);
        request.start();
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void adRequestParsesTheServersAdsAndReportsServerAndNetworkErrors() throws Exception {
        useTestHost();
        Result ok = request(params("task"));
        assertEquals(1, ok.ads.size());
        AdItem ad = (AdItem) ok.ads.get(0);
        assertTrue(ad.isValid());
        assertEquals("task", new JSONObject(ad.getLogExtra()).getString("ad_from"));
        assertTrue(ad.getExtra().startsWith("log-"));

        // An empty ad-from makes the server answer with error 40001. Re-initialising with a null
        // requester makes the next request fail with code 10.
        assertEquals(40001, request(params("")).errorCode);

        manager.init(null, null, null, null, tracker);
        assertEquals(10, request(params("task")).errorCode);
    }

    @Test
    public void bundleIsCachedPerAdFromAndCreatorUntilRemoved() throws Exception {
        useTestHost();
        List<AdItem> ads = new ArrayList<>();
        for (AdModel2 m : request(params("box")).ads) {
            ads.add((AdItem) m);
        }
        // Bundles are keyed by both ad-from and creator: the same ad-from with creator "c2" finds
        // nothing, and removal clears the "box"/"c1" pair.
        manager.putAdBundle("box", "c1", new AdBundle(ads));
        assertEquals(ads.get(0), manager.getAdItem("box", "c1"));
        assertNull(manager.getAdItem("box", "c2"));
        manager.removeAdBundle("box", "c1");
        assertNull(manager.getAdBundle("box", "c1"));
    }

    @Test
    public void loaderHandsTheConfigResponseToTheUrlHandler() {
        useTestHost();
        List<String> handled = new ArrayList<>();
        // This client answers each config request synchronously, with the request URL as the body.
        // The URL handler therefore receives exactly the URL the loader asked for.
        manager.setRequestClient(new AdRequestClient() {
            @Override
            public void requestAd(String reqUrl, AdConfigModel p, AsyncRequester.ResponseCallback cb) {
            }

            @Override
            public void requestConfig(String reqUrl, AdConfigModel p, AsyncRequester.ResponseCallback cb) {
                try {
                    cb.onResponse(new NetworkResponse.Builder().setStatusCode(200).setBody(reqUrl).build());
                } catch (Exception ignored) {
                }
            }
        });
        manager.setAdUrlHandler(new AdUrlHandler() {
            @Override
            public void openUrl(Context context, String url) {
            }

            @Override
            public void handleAdUrl(AdConfigModel model, String url) {
                handled.add(url);
            }
        });
        // The assert requires that URL to equal AdConfigModel.getRequestUrl() and to begin with
        // the host held in the slite.host.i.snssdk.com system property.
        AdLoader.getInstance().loadAd(new AdConfigModel());
        assertEquals(AdConfigModel.getRequestUrl(), handled.get(0));
        assertTrue(handled.get(0).startsWith(System.getProperty("slite.host.i.snssdk.com")));
    }

    @Test
    public void controllerPlaysTheAdToTheEndAndReportsEventsAndTrackPings() throws Exception {
        useTestHost();
        // Clearing first keeps pings from earlier tests out of the exact list compared at the end.
        Backend.AD_TRACK_PINGS.clear();
        AdItem ad = (AdItem) request(params("task")).ads.get(0);
        Context context = RuntimeEnvironment.getApplication();
        VideoPlayerView view = new VideoPlayerView(context);
        view.initPlayer();
        VideoController controller = new VideoController(view, ad, "detail_ad");
        controller.initStatsListener(ad, "detail_ad", false);
        List<String> playback = new ArrayList<>();
        controller.setPlayerListener(new VideoPlaybackListener() {
            @Override
            public void onRenderStart() {
                playback.add("render");
            }

            @Override
            public void onComplete() {
                playback.add("complete");
            }
        });
        // Playback waits for a surface, which is supplied next. Idling the looper advances the
        // Robolectric clock: 5 seconds put the position at 5, and 11 more run the ad to one
        // completion.
        controller.play(VideoInfo.fromParams(ad), false);
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(controller.isPlaying());
        assertEquals(5, controller.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(List.of("render", "complete"), playback);
        assertEquals(1, controller.getCompletionCount());
        assertTrue(events.containsAll(List.of("detail_ad:load_start", "detail_ad:play", "detail_ad:play_over")));
        // Track pings are sent off the main thread, so the loop waits for two before comparing
        // them in order: play, then play_over, each tagged with the ad id.
        long deadline = System.currentTimeMillis() + 10000;
        while (Backend.AD_TRACK_PINGS.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        assertEquals(List.of("play:" + ad.getId(), "play_over:" + ad.getId()), Backend.AD_TRACK_PINGS);
    }

    @Test
    public void requestedAdsAreMonitoredAndTheHostsSenderAndNetClientWork() throws Exception {
        List<String> sink = new ArrayList<>();
        // The monitor lambda records only the type argument, so the first-frame report must show
        // up as exactly one bdar_video_first_frame entry.
        MonitorManager.getInstance().setMonitor((type, category, metric, extra) -> sink.add(type));
        AdItem ad = (AdItem) request(params("task")).ads.get(0);
        AdMonitor.reportVideoFirstFrame(ad, 120, 1, false);
        assertEquals(List.of("bdar_video_first_frame"), sink);
        // The result is checked through ShadowLog: some AppLog-tagged line must start with
        // exciting_ad_video_play_error_rate.
        AdErrorReporter.reportVideoPlayError(ad, 1, 5, "broken", "detail", 0);
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream()
                .anyMatch(log -> log.msg.startsWith("exciting_ad_video_play_error_rate")));
        CompletableFuture<JSONObject> answer = new CompletableFuture<>();
        // The net client's callback gets the parsed JSON, or null with an error. The answer for
        // rewarded_times=0 must allow one more.
        manager.getNetClient().startTask("https://i.snssdk.com/api/ad/repeatable_reward/v1/can_reward_more?rewarded_times=0",
                (json, error) -> answer.complete(json));
        assertTrue(answer.get(10, TimeUnit.SECONDS).getBoolean("can_reward_one_more"));
    }

    @Test
    public void routerPrefersTheHostCacheThenTheLaunchHandler() throws Exception {
        useTestHost();
        AdItem ad = (AdItem) request(params("task")).ads.get(0);
        List<String> launched = new ArrayList<>();
        // Re-init keeps the local requester and tracker and adds a launch handler that records the
        // download URL it receives.
        manager.init(HTTP, null, null,
                (c, downloadUrl, appName, pkg, source, m) -> launched.add(downloadUrl), tracker);
        RouterParams p = new RouterParams(ad, "app://open", ad.getWebUrl(), "t", "", "", null, "", "", "");
        manager.setAdCache((c, params) -> false);
        RouterUtils.openAdPage(RuntimeEnvironment.getApplication(), p);
        manager.setAdCache((c, params) -> true);
        RouterUtils.openAdPage(RuntimeEnvironment.getApplication(), p);
        assertEquals(List.of("app://open"), launched);
    }

    @Test
    public void spStoreKeepsValuesOnceTheContextIsSet() {
        useTestHost();
        SpUtils.put("k", "v");
        assertEquals("v", SpUtils.get("k", "d"));
        SpUtils.remove("k");
        assertEquals("d", SpUtils.get("k", "d"));
        // Once the context is null, a put no longer makes the value readable, so get does not
        // return "v".
        manager.setContext(null);
        SpUtils.put("k", "v");
        assertFalse("v".equals(SpUtils.get("k", "d")));
    }

    /**
     * Depth-first search that returns the first view of the given type. A non-null textPrefix also
     * requires the view's text to start with it, and casts to TextView, so a prefix suits only
     * TextView types. Returns null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type, String textPrefix) {
        if (type.isInstance(root) && (textPrefix == null
                || ((TextView) root).getText().toString().startsWith(textPrefix))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, textPrefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rewardPagePlaysTheAdCountsDownAndClosesWithTheReward() {
        useTestHost();
        List<String> status = new ArrayList<>();
        // Records each callback as a string; progress appears as played/rewardSeconds/duration.
        // Only one "15/15/15" entry is expected by the time close is clicked, with no error or
        // complete entry.
        manager.requestExcitingVideo(params("task"), new AdStatusListener() {
            @Override
            public void onProgress(int played, int rewardSeconds, int duration) {
                status.add(played + "/" + rewardSeconds + "/" + duration);
            }

            @Override
            public void onError(int code, String message) {
                status.add("error " + code);
            }

            @Override
            public void onComplete() {
                status.add("complete");
            }
        });
        Intent intent = nextStartedActivity();
        assertEquals(ExcitingVideoActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the page's lifecycle up to resumed using the intent the manager started.
        // The controller is closed when the try block ends.
        try (ActivityController<ExcitingVideoActivity> page =
                     Robolectric.buildActivity(ExcitingVideoActivity.class, intent).setup()) {
            View root = page.get().getWindow().getDecorView();
            // The player inside the page is given a surface, since playback does not start without
            // one.
            find(root, VideoPlayerView.class, null).onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
            // After 5.5 seconds the close label must be showing with a 10 second countdown. Ten
            // more seconds end the countdown, so the label found next is the one that takes the
            // click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
            assertTrue(find(root, TextView.class, "关闭广告 10s").isShown());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TextView close = find(root, TextView.class, "关闭广告");
            // The click must report the award and close events, finish the page, and drop the
            // cached bundle for "task" and "c1".
            close.performClick();
            assertEquals(List.of("15/15/15"), status);
            assertTrue(page.get().isFinishing());
            assertTrue(events.containsAll(List.of("detail_ad:receive_award", "detail_ad:close")));
            assertNull(manager.getAdBundle("task", "c1"));
        }
    }
}
