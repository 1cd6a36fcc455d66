/*
 * Drives the mine tab, the beta entrance and the settings screen through real activities, with the
 * in-process Backend serving users, settings and beta info. Each MainActivity is built, setup and
 * idled before the "mine" tab is picked, and the header view is read from the fragment
 * BottomTabManager reports. Account state is saved between the two screens, so the second screen
 * is built already signed in. The beta test sets the last check-in response by hand, so the
 * response must not be replaced until its reads are done.
 */
package com.evsaria.android.base.profile;

import static com.evsaria.android.m_coin.CoinTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.base.R;
import com.evsaria.android.base.main.bottom.BottomTabManager;
import com.evsaria.android.base.outertest.OuterTestDialogManager;
import com.evsaria.android.base.outertest.OuterTestService;
import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.base.profile.view.MyProfileHeaderLayout;
import com.evsaria.android.base.profile.view.SettingActivity;
import com.evsaria.android.base.profile.view.SettingFragment;
import com.evsaria.android.i_mine.IMineService;
import com.evsaria.android.i_mine.callback.OuterTestEntranceCallback;
import com.evsaria.android.i_mine.fragment.MineFragment;
import com.evsaria.android.m_account.AccountManager;
import com.evsaria.android.m_account.mobile.LoginActivity;
import com.evsaria.android.m_account.model.UserInfo2;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.android.utils.AppCheckHelper;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The mine tab from the start's registered IMineService: the profile header page, the beta entrance, the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static TextView text(MyProfileHeaderLayout header, int id) {
        return header.findViewById(id);
    }

    /**
     * The one-second idle lets work posted at start with a delay run before the tab is switched.
     * The second idle commits the tab's fragment. The cast relies on the MineFragment's root view
     * being the header layout itself.
     */
    private static MyProfileHeaderLayout openMineTab(ActivityController<MainActivity> main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.get().getBottomBarController().selectTab("mine");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = BottomTabManager.getInstance().getCurrentFragment();
        assertTrue(page instanceof MineFragment);
        return (MyProfileHeaderLayout) page.getView();
    }

    @Test
    public void mineTabShowsTheHeaderLoggedOutThenTheSignedInUserFromTheServer() throws Exception {
        Backend.start();
        // Backend request threads read USERS, so the write holds the same lock they use.
        synchronized (Backend.USERS) {
            Backend.USERS.put(42L, new JSONObject().put("id", 42).put("name", "Ann").put("description", "Hi")
                    .put("following_count", 12).put("followers_count", 34500).put("like_count", 7));
        }
        // The logged-out name comes from resources rather than a literal; it is reused at the end
        // to prove the header really changed.
        String loggedOutName = RuntimeEnvironment.getApplication().getString(R.string.profile_tv_my_name);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyProfileHeaderLayout header = openMineTab(main);
            // Logged out: the header asks to sign in, and the taps lead to the login screen.
            assertEquals(loggedOutName, text(header, R.id.tv_profile_my_name).getText().toString());
            assertEquals("登录后查看你的主页", text(header, R.id.tv_profile_my_description).getText().toString());
            // While signed out, a tap on the following count must route to LoginActivity tagged
            // with source "my_follow" instead of opening the list.
            header.findViewById(R.id.ll_profile_my_following).performClick();
            Intent login = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("my_follow", login.getStringExtra("source"));
        }

        // The account is saved and the change broadcast before the second MainActivity is built,
        // so its header starts in the signed-in state and asks the Backend for user 42.
        AccountManager.INSTANCE.save(new UserInfo2(42, "Ann", null, "key", null));
        AccountManager.notifyAccountChanged();
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyProfileHeaderLayout header = openMineTab(main);
            // The profile arrives from a background request and is posted to the main looper. The
            // loop idles the looper until the name reads "Ann" or 30 seconds pass; the assertions
            // below then report whatever was left.
            for (long end = System.currentTimeMillis() + 30_000; !"Ann".contentEquals(text(header, R.id.tv_profile_my_name).getText())
                    && System.currentTimeMillis() < end; Thread.yield()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Ann", text(header, R.id.tv_profile_my_name).getText().toString());
            assertEquals("Hi", text(header, R.id.tv_profile_my_description).getText().toString());
            assertEquals("12", text(header, R.id.tv_profile_my_following_num).getText().toString());
            // 34500 followers is expected as "3.4w": 3.45 ten-thousands shown with one decimal as
            // 3.4.
            assertEquals("3.4w", text(header, R.id.tv_profile_my_follower_num).getText().toString());
            assertFalse(loggedOutName.contentEquals(text(header, R.id.tv_profile_my_name).getText()));
        }
    }

    /** The beta entrance rule, then the beta dialog manager reaching the update check through it. */
    @Test
    public void betaEntranceFollowsTheCheckInsEntranceListAndLetsTheBetaCheckRun() throws Exception {
        IMineService mine = ServiceManager.getService(IMineService.class);
        // The one-element array lets the anonymous callback write a result. The asserts read it
        // right after each call, so the answer is expected synchronously.
        boolean[] answer = new boolean[1];
        OuterTestEntranceCallback callback = new OuterTestEntranceCallback() {
            @Override
            public void onCheckResult(boolean hasShowEntrance) {
                answer[0] = hasShowEntrance;
            }
        };
        // The start's own check-in answers first, so it can't overwrite the entrance lists set here.
        assertTrue(await(() -> AppCheckHelper.getLastCheckInResponse().getValue() != null));
        // The test expects false for this list: it holds a type-3 entrance with a schema and a
        // type-5 entrance with none. The later list, with a type-5 entrance that has a schema,
        // expects true.
        AppCheckHelper.getLastCheckInResponse().setValue("{\"profile_entrances\":[{\"type\":3,\"schema\":\"//x\"},{\"type\":5}]}");
        mine.checkDisplayOuterTestEntrance(callback);
        assertFalse(answer[0]);

        Application app = RuntimeEnvironment.getApplication();
        // The setting that turns on the upgrade popup and the beta version record are stored under
        // each map's own lock before SettingService fetches from the Backend.
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put("bds_outer_test_settings", new JSONObject().put("fetch_upgrade_popup", true));
        }
        synchronized (Backend.OUTER_TEST_BETA) {
            Backend.OUTER_TEST_BETA.put("version_name", "1.1").put("real_version_code", "1100").put("title", "Beta 1.1");
        }
        SettingService.getInstance().init(app, NetworkConstants.getHttpsBaseServiceHost(true), null);
        SettingService.getInstance().tryUpdateServerSettings(app, null);
        // The wait lasts until both the check-in response exists and the fetched setting reads
        // true; otherwise the dialog manager could run against defaults.
        assertTrue(await(() -> AppCheckHelper.getLastCheckInResponse().getValue() != null
                && SettingService.getInstance().getValue("fetch_upgrade_popup", false, "bds_outer_test_settings")));
        // A real activity is kept resumed while the beta dialog is shown.
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            // Set after the host's setup has run the main looper, so a late check-in can't replace it before the reads.
            AppCheckHelper.getLastCheckInResponse().setValue("{\"profile_entrances\":[{\"type\":5,\"schema\":\"//outer_test/apply\"}]}");
            mine.checkDisplayOuterTestEntrance(callback);
            assertTrue(answer[0]);
            new OuterTestDialogManager().tryShowOuterTestDialog();
            // Showing the dialog is asynchronous: the service flag is awaited first, then the
            // latest Robolectric dialog must be visible.
            assertTrue(await(() -> OuterTestService.INSTANCE.getUpdateDialogShowing()));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void settingsScreenHostsItsPageInTheRootView() {
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            // The page is found by the tag SettingActivity adds it under. A fragment's id equals
            // the container it was added to, so checking the id shows the page sits in
            // activity_root_view.
            Fragment page = settings.get().getSupportFragmentManager().findFragmentByTag("tag_setting_fragment");
            assertTrue(page instanceof SettingFragment);
            assertEquals(R.id.activity_root_view, page.getId());
        }
    }
}
