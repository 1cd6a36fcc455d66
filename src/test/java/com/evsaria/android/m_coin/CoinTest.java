/*
 * Robolectric tests that drive the coin module through the ICoinService found in ServiceManager,
 * with Backend's static fields set to shape what the server side answers. Tests run in name order
 * (NAME_ASCENDING), so shared singletons carry state from one test to the next: the signed-in
 * session, the settings in Backend.SETTINGS, the page-id counter and the coin clock. Most checks
 * go through await, which advances the main looper in small steps so delayed posts fire while
 * background requests finish in real time. signIn and pushServerSettings prepare a user and server
 * settings for the tests that need them.
 */
package com.evsaria.android.m_coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.base.bridge.CoinBridgeImpl;
import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.business_utils.network.ModelResult;
import com.evsaria.android.business_utils.network.NetworkSender;
import com.evsaria.android.business_utils.parser.GsonParser;
import com.evsaria.android.i_detail.DetailActivityMarker;
import com.evsaria.android.m_coin.dialog.CoinDialogManager;
import com.evsaria.android.m_coin.dialog.view.WelcomeDialogActivity;
import com.evsaria.android.m_coin.floating.model.DoneReadResponse;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.android.supvideoview.manager.PlayingVideoViewManager;
import com.evsaria.android.i_coin.ICoinService;
import com.evsaria.android.i_coin.channel.FeedChannelInfo;
import com.evsaria.android.i_account.IAccountService;
import com.evsaria.android.m_account.AccountSession;
import com.evsaria.android.m_account.mobile.LoginActivity;
import com.evsaria.android.m_account.model.UserInfo2;
import com.evsaria.android.m_coin.floating.task.FloatTaskManager;
import com.evsaria.android.m_coin.floating.task.FloatTaskStatus;
import com.evsaria.android.m_coin.floating.view.widget.SimpleRoundProgress;
import com.evsaria.android.m_coin.util.CoinTimeManager;
import com.evsaria.android.slite.R;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The coin module, reached through the service the app registers at start. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoinTest {

    /**
     * The service is looked up on every call; the first test asserts that the registered instance
     * is CoinService.INSTANCE.
     */
    static ICoinService coin() {
        return ServiceManager.getService(ICoinService.class);
    }

    /** Idles the main looper until the condition holds or 30 s pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, so the 30 s bound holds however far idleFor moves
        // the looper's own clock.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            // Each pass advances the main looper by 50 ms and runs the tasks due by then, so
            // main-thread work posted with a delay gets its turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The short real sleep gives background threads time to answer before the condition is
            // checked again.
            Thread.sleep(10);
        }
        // On timeout the caller gets false, so an assertTrue around await fails instead of
        // hanging.
        return false;
    }

    static void putSettings(String key, JSONObject value) throws Exception {
        // The write holds the map's own lock, so it does not interleave with any other code that
        // synchronizes on Backend.SETTINGS.
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put(key, value);
        }
    }

    @Test
    public void a_startRegistersTheCoinServiceAndSettingsDecideTheCoinTab() throws Exception {
        assertSame(CoinService.INSTANCE, coin());
        assertSame(CoinBridgeImpl.INSTANCE, CoinService.INSTANCE.getCoinDepend());
        // Without a server value the tab falls back to the code's default.
        assertTrue(coin().getCoinJumpSchema().startsWith("bds1411://webview?url="));
        // A string under tab_schema is the value that fetchSettings then reads back as the jump
        // schema.
        putSettings("coins_settings", new JSONObject().put("tab_schema", "bds1411://coin_tab"));
        coin().fetchSettings();
        assertEquals("bds1411://coin_tab", coin().getCoinJumpSchema());
        // A failed fetch keeps the last value and is retried two minutes later.
        putSettings("coins_settings", new JSONObject().put("tab_schema", new org.json.JSONArray()));
        coin().fetchSettings();
        assertEquals("bds1411://coin_tab", coin().getCoinJumpSchema());
        putSettings("coins_settings", new JSONObject().put("tab_schema", "bds1411://coin_tab2"));
        // Moving the looper two minutes ahead lets the delayed retry run; await then waits for its
        // answer, which now carries coin_tab2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(await(() -> "bds1411://coin_tab2".equals(coin().getCoinJumpSchema())));
        // Page ids are the prefix, an underscore and one counter shared by all prefixes: if the
        // first call gives feed_7, the next gives detail_8.
        String first = coin().generatePageId("feed");
        String next = coin().generatePageId("detail");
        int n = Integer.parseInt(first.substring("feed_".length()));
        assertEquals("detail_" + (n + 1), next);
    }

    @Test
    public void b_chestPollReportsAReadyChestThenStopsWhenNoneAreLeft() throws Exception {
        AtomicReference<Boolean> last = new AtomicReference<>();
        // A value of 0 makes the chest ready, so the first poll reports true to the listener.
        Backend.chestReadyAt = 0;
        // The listener is a Kotlin function type, so the Java lambda has to return kotlin.Unit.
        coin().registerChestStatusListener(ready -> {
            last.set(ready);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(await(() -> Boolean.TRUE.equals(last.get())));
        // A value of -1 leaves no chest, so the next poll reports false.
        Backend.chestReadyAt = -1;
        // A ready chest is polled again 20 minutes later.
        assertTrue(await(() -> {
            // Each attempt moves the looper another 20 minutes, which is when the next poll is due
            // after a ready chest.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
            return Boolean.FALSE.equals(last.get());
        }));
    }

    @Test
    public void c_aBackendResponseCalibratesTheCoinClockAndImpossibleTimesAreRejected() throws Exception {
        // A real response: the server's Date header reaches the coin clock through the response listener.
        NetworkSender.doGet(null, NetworkConstants.buildHostWithSlash("h5-activity.coin.example") + "bds/coins/task/epoll/chest/", null);
        // After the real request, the coin clock reads within 3 s of the device clock.
        assertTrue(await(() -> Math.abs(CoinTimeManager.INSTANCE.getCurrentTimeMillis(false) - System.currentTimeMillis()) < 3000));
        // This server time is not adopted: the check below finds the clock still within 3 s of the
        // device time.
        coin().onNetworkResponse(SystemClock.elapsedRealtime() - 100, 1_600_000_000_000L, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Math.abs(CoinTimeManager.INSTANCE.getCurrentTimeMillis(false) - System.currentTimeMillis()) < 3000);
        long server = 1_800_000_000_000L;
        // A start-up request answering in the background may recalibrate to the real clock in between:
        // calibrate and read again until one pass runs undisturbed.
        assertTrue(await(() -> {
            // A server time of 1_800_000_000_000 is adopted, so the clock reads it back within 1
            // s, and day checks follow it: isToday holds for that time and fails one day
            // (86_400_000 ms) earlier.
            coin().onNetworkResponse(SystemClock.elapsedRealtime() - 100, server, 200);
            // Time left until tomorrow must fall within (0, 86_400_000] ms.
            long left = CoinTimeManager.INSTANCE.getMillisUntilTomorrow();
            return Math.abs(CoinTimeManager.INSTANCE.getCurrentTimeMillis(false) - server) < 1000
                    && CoinTimeManager.INSTANCE.isToday(server)
                    && !CoinTimeManager.INSTANCE.isToday(server - 86_400_000L)
                    && left > 0 && left <= 86_400_000L;
        }));
    }

    @Test
    public void d_aDestroyedPagesFloatIsNoLongerRefreshed() {
        // The page is closed when the try block ends; after that, a list-id change to profile_1
        // leaves the float visible, while on a live page the same change hides it.
        String pageId = coin().generatePageId("feed");
        View view;
        try (ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup()) {
            view = coin().createFloatView(page.get(), pageId, "feed_2");
            page.get().setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        coin().onFloatViewListIdChange(pageId, "profile_1");
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void d_feedFloatShowsOnlyOnWhiteListedChannels() {
        try (ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup()) {
            String pageId = coin().generatePageId("feed");
            // A feed list id of feed_113 starts the float hidden, and feed_2 shows it.
            View view = coin().createFloatView(page.get(), pageId, "feed_113");
            page.get().setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, view.getVisibility());
            coin().onFloatViewListIdChange(pageId, "feed_2");
            assertEquals(View.VISIBLE, view.getVisibility());
            // Loading a channel list with channels 2 and 113 leaves the visible float visible.
            coin().onChannelListLoaded(java.util.Arrays.asList(
                    new FeedChannelInfo(2, false), new FeedChannelInfo(113, false)), 0, 2);
            assertEquals(View.VISIBLE, view.getVisibility());
            // comments_1 keeps the float shown, while profile_1 hides it.
            coin().onFloatViewListIdChange(pageId, "comments_1");
            assertEquals(View.VISIBLE, view.getVisibility());
            coin().onFloatViewListIdChange(pageId, "profile_1");
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    @Test
    public void g_floatViewShowsOnADetailPageAndCloseTellsTheBottomBar() throws Exception {
        AtomicReference<Boolean> closed = new AtomicReference<>(false);
        // The close listener only records that it ran; the test waits for that flag after the
        // close button is clicked.
        coin().registerFloatViewCloseListener(() -> {
            closed.set(true);
            return kotlin.Unit.INSTANCE;
        });
        try (ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup()) {
            View view = coin().createFloatView(page.get(), coin().generatePageId("detail_pager"), "item_1");
            assertNotNull(view);
            // WRAP_CONTENT lets the float take its own measured width, which is then compared with
            // the width of its inner view.
            page.get().setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, view.getVisibility());
            // The float is as wide as its coin, and a tap on it opens the coin page.
            assertTrue(await(() -> view.getWidth() > 0));
            assertEquals(view.findViewById(R.id.ahn).getWidth(), view.getWidth());
            // The jump_schema set here is the route that a tap on the float should open:
            // MainActivity.
            putSettings("coins_settings", new JSONObject().put("jump_schema", "//main/home"));
            // The app's own settings fetch from its start can answer after this one, so the fetch
            // and the tap are repeated until the tap opens the fetched schema.
            assertTrue(await(() -> {
                coin().fetchSettings();
                // A down and an up at (5, 50) make a tap inside the float.
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 50, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 50, 0));
                return MainActivity.class.getName().equals(
                        shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
            }));
            // Clicking this child hides the float and runs the registered close listener.
            view.findViewById(R.id.ahm).performClick();
            assertTrue(await(closed::get));
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    /** Signs a user in through the account store the login screen writes. */
    static void signIn() {
        AccountSession.saveUserInfo(new UserInfo2(42, "u", "13800000000", "sk", java.util.Collections.<String>emptyList()));
    }

    /** Pushes the backend's server settings through the setting service, as the app's start does. */
    static void pushServerSettings() throws Exception {
        // enable_fission is turned on under clipboard_enable_config, and
        // bds_complete_task_duration is set to 3.
        JSONObject bds = new JSONObject().put("clipboard_enable_config", new JSONObject().put("enable_fission", true));
        putSettings("bds_settings", bds);
        putSettings("bds_opal_settings", new JSONObject().put("bds_complete_task_duration", 3));
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Initializing the setting service and asking it to update makes it fetch the values just
        // put into Backend.SETTINGS.
        SettingService.getInstance().init(app, NetworkConstants.getHttpsBaseServiceHost(true), null);
        SettingService.getInstance().tryUpdateServerSettings(app, null);
        // The default here is 20, so reading 3 proves the server settings have arrived.
        assertTrue(await(() -> SettingService.getInstance().<Integer>getValue(
                "bds_complete_task_duration", 20, "bds_opal_settings") == 3));
    }

    /** A detail screen: the welcome dialog may show over it. */
    public static class DetailPage extends Activity implements DetailActivityMarker {
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void e_invitedUserOpensTheWelcomeRedPacketOnce() throws Exception {
        signIn();
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The code inside the brackets is what reaches the dialog: the started intent carries AB12
        // as pre_clip_string.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "(✧◡✧) 【AB12】"));
        try (ActivityController<DetailPage> page = Robolectric.buildActivity(DetailPage.class).setup()) {
            pushServerSettings();
            AtomicReference<Intent> started = new AtomicReference<>();
            assertTrue(await(() -> {
                // peekNextStartedActivity leaves the intent in the queue, so it can be read again
                // after the wait.
                started.set(shadowOf(page.get()).peekNextStartedActivity());
                return started.get() != null;
            }));
            assertEquals(WelcomeDialogActivity.class.getName(), started.get().getComponent().getClassName());
            assertEquals("AB12", started.get().getStringExtra("pre_clip_string"));
            try (ActivityController<WelcomeDialogActivity> dialog =
                         Robolectric.buildActivity(WelcomeDialogActivity.class, started.get()).setup()) {
                WelcomeDialogActivity welcome = dialog.get();
                LottieAnimationView open = welcome.findViewById(R.id.ax4);
                // The open button is ready once its animation has loaded with exactly one layer.
                assertTrue(await(() -> open.getComposition() != null && open.getComposition().getLayers().size() == 1));
                // The open button sits below the packet's texts, and the result page stacks its texts and button.
                assertTrue(open.getTop() >= welcome.findViewById(R.id.au6).getBottom());
                open.performClick();
                // After the open button is clicked, the amount view shows 1.88 once the open
                // request has answered.
                assertTrue(await(() -> "1.88".equals(((TextView) welcome.findViewById(R.id.ax9)).getText().toString())));
                assertEquals(View.VISIBLE, welcome.findViewById(R.id.awy).getVisibility());
                // Each view in this list must have its top at or below the bottom of the view
                // before it, so the result page stacks them in this order.
                int[] stack = {R.id.awz, R.id.ax9, R.id.ax_, R.id.axd, R.id.axa};
                assertTrue(await(() -> java.util.stream.IntStream.range(1, stack.length).allMatch(i ->
                        welcome.findViewById(stack[i]).getTop() >= welcome.findViewById(stack[i - 1]).getBottom())));
                // "开心收下" takes the packet and closes the dialog.
                welcome.findViewById(R.id.axa).performClick();
                assertTrue(await(welcome::isFinishing));
            }
            AtomicReference<Integer> second = new AtomicReference<>();
            // A second open of the same packet answers with status code 26000, not a new amount.
            CoinDialogManager.INSTANCE.openRedPackage(result -> {
                second.set(result.getStatusCode());
                return kotlin.Unit.INSTANCE;
            });
            assertTrue(await(() -> second.get() != null));
            assertEquals(26000, (int) second.get());
        }
    }

    @Test
    public void ea_aSignedOutUserLogsInThroughTheRouteAndRetriesAFailedCheck() throws Exception {
        // Expiring the session signs the user out, which puts the login prompt into the dialog.
        ServiceManager.getService(IAccountService.class).sessionExpire("/", java.util.Collections.emptyList());
        // Resetting this flag lets the packet opened in the earlier test be opened again.
        Backend.welcomeOpened = false;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WelcomeDialogActivity.class)
                .putExtra("pre_clip_string", "AB12");
        try (ActivityController<WelcomeDialogActivity> dialog = Robolectric.buildActivity(WelcomeDialogActivity.class, intent).setup()) {
            WelcomeDialogActivity welcome = dialog.get();
            shadowOf(Looper.getMainLooper()).idle();
            // Signed out: the login prompt, whose button opens the login route.
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.pi).getVisibility());
            // While signed out, this button opens the login screen.
            welcome.findViewById(R.id.axa).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
            // Opening while signed out waits for the login; the check after it fails once.
            welcome.findViewById(R.id.ax4).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The failure code is set before signing in, so the check that the sign-in sets off
            // fails for this clip code.
            Backend.welcomeCheckFailureCode = "AB12";
            signIn();
            TextView button = welcome.findViewById(R.id.axa);
            // The failed check puts retry text on the button; clicking it runs the check again,
            // and it then succeeds with 1.88.
            assertTrue(await(() -> "立即重试".equals(button.getText().toString())));
            button.performClick();
            assertTrue(await(() -> "1.88".equals(((TextView) welcome.findViewById(R.id.ax9)).getText().toString())));
        }
    }

    @Test
    public void eb_readingTheCommentsRunsTheReadingTimer() throws Exception {
        signIn();
        pushServerSettings();
        try (ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup()) {
            View view = coin().createFloatView(page.get(), coin().generatePageId("detail_pager"), "comments_1");
            page.get().setContentView(view);
            // The reading task reaches START_TASK_RUNNING only with a signed-in user and the
            // pushed settings.
            assertTrue(await(() -> FloatTaskManager.INSTANCE.getStatus() == FloatTaskStatus.START_TASK_RUNNING));
            SimpleRoundProgress ring = view.findViewById(R.id.bgi);
            // While the comment page is visible, the progress ring moves above zero.
            coin().onCommentPageVisibilityChanged(true);
            assertTrue(await(() -> ring.getProgress() > 0f));
            coin().onCommentPageVisibilityChanged(false);
            // An expired session signs the user out: the float's task stops at once.
            ServiceManager.getService(IAccountService.class).sessionExpire("/", java.util.Collections.emptyList());
            // The status changes right after sessionExpire, with no looper idling in between.
            assertEquals(FloatTaskStatus.START_NOT_LOGIN, FloatTaskManager.INSTANCE.getStatus());
        }
    }

    @Test
    public void f_watchingAVideoOnTheFloatPageEarnsTheDailyReadReward() throws Exception {
        signIn();
        pushServerSettings();
        try (ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup()) {
            View view = coin().createFloatView(page.get(), coin().generatePageId("detail_pager"), "item_2");
            page.get().setContentView(view);
            // The float's task must be running before playback is reported, or the play event has
            // nothing to advance.
            assertTrue(await(() -> FloatTaskManager.INSTANCE.getStatus() == FloatTaskStatus.START_TASK_RUNNING));
            assertEquals(View.VISIBLE, view.findViewById(R.id.bgg).getVisibility());
            // The player reports through the host: the playing item's schema is the video id.
            PlayingVideoViewManager.setCurrent(null, () -> "v1");
            // This play-state change, with the current item set just above, drives the task to
            // START_TODAY_COMPLETED.
            PlayingVideoViewManager.notifyPlayStateChanged(3);
            assertTrue(await(() -> FloatTaskManager.INSTANCE.getStatus() == FloatTaskStatus.START_TODAY_COMPLETED));
            // The award text is "+" followed by Backend.READ_AWARD.
            assertEquals("+" + Backend.READ_AWARD, ((TextView) view.findViewById(R.id.bgd)).getText().toString());
            assertEquals(View.VISIBLE, view.findViewById(R.id.bgc).getVisibility());
            PlayingVideoViewManager.notifyPlayStateChanged(5);
        }
        // The reward comes once a day.
        ModelResult<DoneReadResponse> again = NetworkSender.doPost(new GsonParser<>(DoneReadResponse.class),
                NetworkConstants.buildHostWithSlash("h5-activity.coin.example") + "bds/coins/task/done/read/", null);
        assertTrue(again.isSuccess());
        assertEquals(0, again.getData().getAwardInfoList().getAmount());
    }

    /** Clipboard text the system refuses to hand over. */
    static final class UnreadableText implements CharSequence {
        /**
         * The length is 0 while every read of the characters or of toString throws
         * SecurityException, so any code that turns the clip into text meets the exception.
         */
        public int length() { return 0; }
        public char charAt(int index) { throw new SecurityException("clipboard read denied"); }
        public CharSequence subSequence(int start, int end) { throw new SecurityException("clipboard read denied"); }
        @Override public String toString() { throw new SecurityException("clipboard read denied"); }
    }

    @Test
    public void h_aClipboardThatCannotBeReadIsReadAgainOnTheNextResume() throws Exception {
        pushServerSettings();
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The check is switched on here, so the run below actually reads the clipboard.
        CoinDialogManager.INSTANCE.setClipboardCheckEnabled(true);
        clipboard.setPrimaryClip(ClipData.newPlainText("", new UnreadableText()));
        // The check runs on the main thread; a refused read must not take the app down.
        CoinDialogManager.ClipboardCheckTask.INSTANCE.run();
        // A readable code replaces the refused clip before the next page resumes.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "(✧◡✧) 【CD34】"));
        try (ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup()) {
            // Resuming a new page and idling one second lets the check run again; it takes CD34
            // and leaves the clipboard holding an empty string.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The read ran again: the code was taken and the clipboard cleared.
            assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
