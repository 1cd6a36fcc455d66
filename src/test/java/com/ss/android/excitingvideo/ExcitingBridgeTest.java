/*
 * Exercises the bridge between dynamic ad pages and native code around the shared
 * ExcitingVideoManager singleton. Several tests open the reward screen for a backend ad and poll
 * the main looper until the page's view shows up, then call its native listener for downloads,
 * next-reward requests and closing. The others drive single pieces directly: the readiness check,
 * download-event forwarding, the fetch method's validation, ad selection by weight, position or
 * creative, micro-app reporting, Gson's reading of 0/1 as booleans, the storage, vibration and
 * clipboard bridge, video playback inside the page, and the engine's network client. Promises are
 * adapted to a future and a list so results can be awaited or compared.
 */
package com.ss.android.excitingvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.ad.lynx.api.ILynxEventListener;
import com.ss.android.ad.lynx.api.IPromise;
import com.ss.android.ad.lynx.api.model.LynxRootViewModel;
import com.ss.android.ad.lynx.api.model.TemplateDataInfo;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.INetworkApi;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.android.ad.lynx.api.ILynxViewCreator;
import com.ss.android.ad.lynx.api.ITemplateCreator;
import com.ss.android.ad.lynx.api.ILynxVideoController;
import com.ss.android.ad.lynx.api.ILynxVideoInitService;
import com.ss.android.ad.lynx.api.ILynxVideoInitServiceCreator;
import com.ss.android.ad.lynx.api.ILynxVideoStatusListener;
import com.ss.android.excitingvideo.video.VideoPlayerView;
import android.graphics.SurfaceTexture;
import java.time.Duration;
import android.view.View;
import com.ss.android.excitingvideo.util.NotchScreenUtils;
import com.ss.android.excitingvideo.util.ScreenUtils;
import com.ss.android.excitingvideo.dynamicad.DynamicAdManager;
import com.ss.android.excitingvideo.dynamicad.ExcitingVideoDynamicAdFragment;
import com.ss.android.excitingvideo.jsbridge.AdJsBridge;
import com.ss.android.ad.lynx.apiimpl.LynxViewCreatorImpl;
import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.slite.R;
import com.evsaria.android.superb.i_ad.interfaces.IExcitingService;
import com.evsaria.backend.Backend;
import com.ss.android.excitingvideo.dynamicad.bridge.DynamicAdJsBridge;
import com.ss.android.excitingvideo.dynamicad.bridge.FetchMethod;
import com.ss.android.excitingvideo.dynamicad.bridge.LynxEventBridge;
import com.ss.android.excitingvideo.model.AdBundle;
import com.ss.android.excitingvideo.model.AdEventModel;
import com.ss.android.excitingvideo.model.AdItem;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.selector.AdSelector;
import com.ss.android.excitingvideo.util.AdSiteReporter;
import com.ss.android.excitingvideo.util.GsonHolder;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Lynx-page plumbing: readiness, download events, fetch errors, ad selection, site reports. */
@RunWith(RobolectricTestRunner.class)
public class ExcitingBridgeTest {
    /**
     * The singleton is shared by every test, so whatever a test installs on it stays until
     * tearDown clears it.
     */
    private final ExcitingVideoManager manager = ExcitingVideoManager.getInstance();

    @After
    public void tearDown() {
        // Nulls the creators and listeners tests install so none of them reaches a later test.
        manager.setLynxViewCreator(null);
        manager.setTemplateCreator(null);
        manager.setConfigUpdateListener(null);
        manager.setToggleCallback(null);
    }

    private static AdItem ad(long id, int weight) throws Exception {
        // Only ad 1 gets a micro-app URL; any other id gets an empty one, which the reporting test
        // relies on.
        return new AdItem(new JSONObject().put("id", id).put("weight", weight).put("video_id", "v" + id)
                .put("micro_app_url", id == 1 ? "sslocal://microapp?id=1" : ""));
    }

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type) {
        // Proxy whose every call returns null, enough where only a non-null instance is needed.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null);
    }

    @Test
    public void lynxPageIsReadyOnlyWithViewAndTemplateCreators() {
        assertTrue(DynamicAdManager.getInstance().isReady());
        // With no view creator the manager is not ready and gives this exact reason; a view
        // creator alone is still not enough without a template creator.
        manager.setLynxViewCreator(null);
        assertEquals("lynxViewCreator is null", DynamicAdManager.getInstance().getReason());
        manager.setLynxViewCreator(stub(ILynxViewCreator.class));
        manager.setTemplateCreator(null);
        assertFalse(DynamicAdManager.getInstance().isReady());
    }

    /** Opens the reward screen of the backend's Lynx ad through the registry; waits for its Lynx view. */
    private static ActivityController<ExcitingVideoActivity> openLynxPage() {
        // Starts the ad through the service registry, then builds the activity from the intent
        // that start produced.
        ServiceManager.getService(IExcitingService.class).startExcitingAd("task", Backend.LYNX_AD_CREATOR, false,
                new kotlin.Pair<>(100, 1), null);
        ActivityController<ExcitingVideoActivity> page =
                Robolectric.buildActivity(ExcitingVideoActivity.class, ExcitingVideoTest.nextStartedActivity()).setup();
        // Polls on wall-clock time for up to 20 s, since the page view appears only after posted
        // work runs; the page is returned even if it never appears.
        long deadline = System.currentTimeMillis() + 20000;
        while (lynxView(page) == null && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static LynxViewCreatorImpl.PageView lynxView(ActivityController<ExcitingVideoActivity> page) {
        return ExcitingVideoTest.find(page.get().getWindow().getDecorView(), LynxViewCreatorImpl.PageView.class, null);
    }

    static IPromise promise(CompletableFuture<Object> resolved, List<String> rejected) {
        // resolve completes the future with the result; reject keeps only the message, in call
        // order, and drops the code.
        return new IPromise() {
            @Override
            public void resolve(Object result) {
                resolved.complete(result);
            }

            @Override
            public void reject(String code, String message) {
                rejected.add(message);
            }
        };
    }

    @Test
    public void lynxAdFromTheRegistryOpensTheLynxPageWhichSendsShowOnceReady() {
        try (ActivityController<ExcitingVideoActivity> page = openLynxPage()) {
            LynxViewCreatorImpl.PageView view = lynxView(page);
            // The dynamic-ad fragment should hold the container, render the backend's reward
            // template, and send show exactly once.
            assertTrue(view.params.getFragmentManager().findFragmentById(R.id.a46) instanceof ExcitingVideoDynamicAdFragment);
            assertArrayEquals(Backend.REWARD_TEMPLATE, view.template);
            assertEquals(1, Collections.frequency(view.events, "show{}"));
        }
    }

    @Test
    public void downloadFromTheLynxPageFetchesTheAppAndTellsThePageItsProgress() throws Exception {
        try (ActivityController<ExcitingVideoActivity> page = openLynxPage()) {
            LynxViewCreatorImpl.PageView view = lynxView(page);
            String url = manager.getAdItem("task", Backend.LYNX_AD_CREATOR).getDownloadUrl();
            // Asks for the download with the ad's own URL and a BUTTON type, as the page would.
            view.params.getJs2NativeModel().getJs2NativeListener().downloadApp(page.get(),
                    new JSONObject().put("type", "BUTTON").put("download_url", url), view.params);
            int size = Backend.REWARD_APP.length;
            // The last event of a finished download: current and total bytes both equal the app's
            // size, and no position.
            String finished = "androidDownloadApp{current_bytes=" + size + ", position=null, status=FINISHED, total_bytes=" + size + "}";
            long deadline = System.currentTimeMillis() + 20000;
            while (!view.events.contains(finished) && System.currentTimeMillis() < deadline) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            String events = view.events.toString();
            // The whole IDLE, START, ACTIVE, FINISHED sequence must have reached the page.
            assertTrue(events, events.contains("status=IDLE") && events.contains("status=START")
                    && events.contains("status=ACTIVE") && events.contains(finished));
            // the page binds again on resume and hears the finished download, not idle
            page.pause().resume();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The last download event after pause and resume must still be the finished one.
            assertEquals(finished, view.events.stream().filter(e -> e.startsWith("androidDownloadApp")).reduce((a, b) -> b).get());
        }
    }

    @Test
    public void downloadFromTheLynxPageWithoutAUrlFetchesTheAdsApp() throws Exception {
        try (ActivityController<ExcitingVideoActivity> page = openLynxPage()) {
            LynxViewCreatorImpl.PageView view = lynxView(page);
            // No download_url here, yet the same finished event should arrive for the ad's app.
            view.params.getJs2NativeModel().getJs2NativeListener().downloadApp(page.get(),
                    new JSONObject().put("type", "BUTTON"), view.params);
            int size = Backend.REWARD_APP.length;
            String finished = "androidDownloadApp{current_bytes=" + size + ", position=null, status=FINISHED, total_bytes=" + size + "}";
            long deadline = System.currentTimeMillis() + 20000;
            while (!view.events.contains(finished) && System.currentTimeMillis() < deadline) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(view.events.toString(), view.events.contains(finished));
        }
    }

    @Test
    public void nextRewardInfoFromTheLynxPageAsksTheAdServerForOneMore() throws Exception {
        try (ActivityController<ExcitingVideoActivity> page = openLynxPage()) {
            LynxViewCreatorImpl.PageView view = lynxView(page);
            // Enabling one-more reward on the page's params lets nextRewardInfo reach the ad
            // server.
            AdJsBridge.getRewardAdParams(view.params).setEnableRewardOneMore(true);
            CompletableFuture<Object> reward = new CompletableFuture<>();
            view.params.getJs2NativeModel().getJs2NativeListener()
                    .nextRewardInfo(promise(reward, new ArrayList<>()), view.params, page.get());
            // Waits up to 20 s for the resolved JSON and expects has_next_reward true.
            assertTrue(((JSONObject) reward.get(20, TimeUnit.SECONDS)).getBoolean("has_next_reward"));
        }
    }

    @Test
    public void closeFromTheLynxPageClosesTheRewardScreen() {
        try (ActivityController<ExcitingVideoActivity> page = openLynxPage()) {
            // Closing from the page should finish the activity at once, with no looper idling.
            AdJsBridge.closeRewardAd(lynxView(page).params);
            assertTrue(page.get().isFinishing());
        }
    }

    @Test
    public void downloadStatesReachThePageAsGlobalEvents() {
        List<Map<String, String>> sent = new ArrayList<>();
        // Events go to a sender that keeps only the params map; 2 is the position the bridge
        // reports.
        LynxEventBridge.DownloadEventBridge bridge =
                new LynxEventBridge.DownloadEventBridge((name, params) -> sent.add(params), 2);
        bridge.onPlayStart();
        bridge.onAdShow(new AdEventModel(30, 100));
        // Play start reports IDLE; an ad show with 30 of 100 bytes reports ACTIVE, with bytes and
        // position as strings.
        assertEquals("IDLE", sent.get(0).get("status"));
        assertEquals("ACTIVE", sent.get(1).get("status"));
        assertEquals("30", sent.get(1).get("current_bytes"));
        assertEquals("2", sent.get(1).get("position"));
    }

    @Test
    public void fetchGoesThroughTheAppsClientAndRejectsMissingParams() throws Exception {
        List<String> rejected = new ArrayList<>();
        CompletableFuture<Object> resolved = new CompletableFuture<>();
        IPromise promise = promise(resolved, rejected);
        FetchMethod fetch = new FetchMethod(null);
        // Empty params and then a path without a leading slash are rejected in that order; the
        // third call is a valid GET.
        fetch.execute(RuntimeEnvironment.getApplication(), new JSONObject(), promise);
        fetch.execute(RuntimeEnvironment.getApplication(), new JSONObject().put("path", "a"), promise);
        fetch.execute(RuntimeEnvironment.getApplication(), new JSONObject().put("method", "GET")
                .put("path", "/api/ad/repeatable_reward/v1/can_reward_more")
                .put("params", new JSONObject().put("rewarded_times", 0)), promise);
        // The valid GET resolves asynchronously, so it is awaited for up to 10 s.
        assertTrue(((JSONObject) resolved.get(10, TimeUnit.SECONDS)).getBoolean("can_reward_one_more"));
        assertEquals(Arrays.asList("params is empty", "path is not start with /"), rejected);
    }

    @Test
    public void selectorWeighsAdsAndFindsThemByPositionOrCreative() throws Exception {
        AdBundle bundle = new AdBundle(Arrays.asList(ad(1, 3), ad(2, 5)));
        // Weights 3 and 5 sum to 8.
        assertEquals(8, AdSelector.totalAdWeight(bundle.getAdList()));
        assertSame(bundle.getAdList().get(1),
                AdSelector.findAdForEvent(false, new JSONObject().put("position", 1), bundle));
        assertSame(bundle.getAdList().get(1),
                AdSelector.findAdForEvent(false, new JSONObject().put("label", "click"), bundle));
        // Position 1 and a click label both give the second ad, a show label gives none, and
        // creative id "2" finds ad 2; afterwards the current index is 1.
        assertNull(AdSelector.findAdForEvent(false, new JSONObject().put("label", "show"), bundle));
        assertSame(bundle.getAdList().get(1), AdSelector.getAdByCreativeId("2", bundle));
        assertEquals(1, bundle.getCurrentIndex());
    }

    @Test
    public void microAppAdsReportTheirUrlToTheHost() throws Exception {
        List<String> reported = new ArrayList<>();
        manager.setConfigUpdateListener((name, urls) -> reported.add(name + " " + urls));
        // Ad 1 reports its URL once under type_micro; ad 2, with an empty URL, reports nothing.
        AdSiteReporter.reportMicroTrack(ad(1, 0));
        AdSiteReporter.reportMicroTrack(ad(2, 0));
        assertEquals(List.of("type_micro [sslocal://microapp?id=1]"), reported);
    }

    /**
     * Gson fills both fields: one primitive and one boxed boolean.
     */
    static class Flags {
        boolean on;
        Boolean boxed;
    }

    @Test
    public void gsonReadsZeroAndOneAsBooleansPrimitiveAndBoxed() {
        // Both fields come in as the number 1 and must read as true.
        Flags flags = GsonHolder.INSTANCE.getGson().fromJson("{\"on\":1,\"boxed\":1}", Flags.class);
        assertTrue(flags.on);
        assertTrue(flags.boxed);
    }

    @Test
    public void bridgeVibratesStoresAndCopiesForThePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        manager.setContext(context);
        DynamicAdJsBridge bridge = new DynamicAdJsBridge();
        // A oneshot vibration of 40 ms must reach the system vibrator with that length.
        bridge.vibrate(context, new JSONObject().put("type", "oneshot").put("duration", 40), null);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(40, Shadows.shadowOf(vibrator).getMilliseconds());

        bridge.setStorage(context, new JSONObject().put("key", "k").put("value", "v"), null);
        assertEquals("v", bridge.getStorage(context, "k", null));
        bridge.removeStorage(context, "k", null);
        // After removal the stored value reads back as an empty string, not null.
        assertEquals("", bridge.getStorage(context, "k", null));

        List<JSONObject> replies = new ArrayList<>();
        bridge.copyToClipboard(context, new JSONObject().put("content", "code-42"), replies::add, null);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying puts the content on the clipboard and answers the page with code 1.
        assertEquals(1, replies.get(0).getInt("code"));
    }

    @Test
    public void lynxPageRendersTheTemplateAndSendsShowOnceItIsReady() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        manager.setContext(app);
        List<String> lynxEvents = new ArrayList<>();
        ILynxEventListener events = (name, params) -> lynxEvents.add(name);
        // Only getTemplateDataByUrl returns data, built from the URL's bytes; the other template
        // calls return null.
        manager.setTemplateCreator(new ITemplateCreator() {
            @Override
            public long getGeckoTemplateVersion() {
                return 1;
            }

            @Override
            public boolean isGeckoDataReady(String url) {
                return true;
            }

            @Override
            public TemplateDataInfo getDebugTemplateDataInfo() {
                return null;
            }

            @Override
            public TemplateDataInfo getTemplateDataByRealtimeData(String data, String url, boolean reload) {
                return null;
            }

            @Override
            public TemplateDataInfo getTemplateDataByUrl(String url) {
                return new TemplateDataInfo(url.getBytes(), 1, false, 0);
            }

            @Override
            public TemplateDataInfo getTemplateDataByUrlReload(String url) {
                return null;
            }
        });
        List<FrameLayout> roots = new ArrayList<>();
        List<String> adDatas = new ArrayList<>();
        List<ILynxVideoInitServiceCreator> videoCreators = new ArrayList<>();
        // Records each root, ad data and video creator, then reports success and runtime readiness
        // at once, as a ready page would.
        manager.setLynxViewCreator((activity, template, adData, params, status, videoCreator, reporter) -> {
            FrameLayout root = new FrameLayout(activity);
            roots.add(root);
            adDatas.add(adData);
            videoCreators.add(videoCreator);
            status.onSuccess(new LynxRootViewModel(root, events));
            status.onRuntimeReady();
        });
        List<String> heard = new ArrayList<>();
        // Records "start" when the toggle fires and the name of each config update, so their order
        // can be checked.
        manager.setToggleCallback(on -> heard.add("start"));
        manager.setConfigUpdateListener((name, urls) -> heard.add(name));
        // A dynamic ad with a style and template URL, plus a micro-app URL that is reported at the
        // end.
        AdItem ad = new AdItem(new JSONObject().put("id", 7).put("video_id", "v7").put("log_extra", "{}")
                .put("micro_app_url", "sslocal://microapp?id=7")
                .put("dynamic_ad", new JSONObject().put("style_info",
                        new JSONObject().put("style_type", 6).put("template_url", "https://t/x"))));
        // Ad from "lynx" and creator "c1" are the keys the params model then asks for.
        manager.putAdBundle("lynx", "c1", new AdBundle(List.of(ad)));
        ExcitingAdParamsModel params = new ExcitingAdParamsModel.Builder().setAdFrom("lynx").setCreatorId("c1").build();
        Intent intent = new Intent(app, ExcitingVideoActivity.class).putExtra("extra_ad_params_model", params);
        try (ActivityController<ExcitingVideoActivity> page =
                     Robolectric.buildActivity(ExcitingVideoActivity.class, intent).setup()) {
            long deadline = System.currentTimeMillis() + 10000;
            // Polls for up to 10 s until the creator has built a root.
            while (roots.isEmpty() && System.currentTimeMillis() < deadline) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(roots.get(0).isAttachedToWindow());
            // show is sent once, only after the root is attached and the runtime is ready.
            assertEquals(List.of("show"), lynxEvents);
            // The page runs immersive; a device of no listed brand has no notch.
            ExcitingVideoActivity activity = page.get();
            int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
            int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            assertEquals(immersive, ui & immersive);
            // With no notch the flag is 0 and the notch height is the status bar height in dp:
            // pixels divided by density.
            assertEquals(0, NotchScreenUtils.getNotchFlag(activity));
            assertEquals(ScreenUtils.getStatusBarHeight(activity) / activity.getResources().getDisplayMetrics().density,
                    NotchScreenUtils.getNotchHeight(activity), 0.01f);
            // The ad data handed to the page carries the ad's id plus the ad_from and creator_id
            // of the request.
            JSONObject adData = new JSONObject(adDatas.get(0));
            assertEquals(7, adData.getLong("id"));
            assertEquals("lynx", adData.getString("ad_from"));
            assertEquals("c1", adData.getString("creator_id"));

            // The page's video: the module's Lynx video service plays it and reports to the page.
            ILynxVideoInitService video = videoCreators.get(0).create();
            video.setContainerLayout(roots.get(0));
            List<String> played = new ArrayList<>();
            // The listener counts only the first progress so the expected list does not depend on
            // how often progress fires.
            ILynxVideoController controller = video.initController(new JSONObject().put("id", "v7")
                    .put("width", 720).put("height", 1280), new ILynxVideoStatusListener() {
                public void onPlay() { played.add("play"); }
                public void onPause() { played.add("pause"); }
                public void onComplete() { played.add("complete"); }
                public void onProgress(int position, int duration) {
                    if (!played.contains("progress")) {
                        played.add("progress");
                    }
                }
                public void onError(String error) { played.add(error); }
            });
            controller.play();
            ((VideoPlayerView) roots.get(0).getChildAt(roots.get(0).getChildCount() - 1))
                    .onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            controller.pause();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            controller.play();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Two seconds of play bring one progress; pause and play again follow.
            assertEquals(List.of("play", "progress", "pause", "play"), played);
            // The page heard the start (reward) and the end (micro app reported).
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertEquals("complete", played.get(played.size() - 1));
            // The toggle fired before the micro-app report.
            assertEquals(List.of("start", "type_micro"), heard);
        }
    }

    private static Call<String> answer(int code, String body) {
        return new Call<String>() {
            @Override
            public void enqueue(Callback<String> callback) {
                // enqueue answers at once on the calling thread, so callers see the result before
                // enqueue returns.
                callback.onResponse(this, new SsResponse<>(code, body));
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void cancel() {
            }
        };
    }

    @Test
    public void engineNetClientSendsThroughTheHostApiAndReportsJsonOrErrors() {
        List<String> seen = new ArrayList<>();
        // GET records its path and query and fails with 500 only for paths ending in "bad"; POST
        // always answers an empty JSON object.
        manager.setNetworkApiFactory(config -> new INetworkApi() {
            @Override
            public Call<String> doGet(boolean common, int max, String path, Map<String, String> query,
                                      List<com.bytedance.retrofit2.client.Header> headers, Object extra) {
                seen.add("GET " + path + " " + query);
                return answer(path.endsWith("bad") ? 500 : 200, "{\"url\":\"u1\"}");
            }

            @Override
            public Call<String> doPost(int max, String path, Map<String, String> query, Map<String, String> form,
                                       List<com.bytedance.retrofit2.client.Header> headers, Object extra) {
                return answer(200, "{}");
            }
        });
        TTVNetClient client = manager.getNetClient();
        List<String> results = new ArrayList<>();
        // The host API gets only the path and the query map of the full URL, and the callback
        // receives the parsed JSON.
        client.startTask("https://vod.example/video/play?vid=v1",
                (json, error) -> results.add(json != null ? json.optString("url") : "error " + error.code));
        client.startTask("https://vod.example/bad", (json, error) -> results.add(json != null ? "json" : "error " + error.code));
        assertEquals("GET /video/play {vid=v1}", seen.get(0));
        // Responses arrive synchronously, so both results can be checked without idling: the url
        // field, then the 500 error code.
        assertEquals(List.of("u1", "error 500"), results);
    }
}
