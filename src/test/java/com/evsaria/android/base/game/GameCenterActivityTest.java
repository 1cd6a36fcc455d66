package com.evsaria.android.base.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsaria.android.base.MainActivity;
import com.evsaria.android.slite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {
    /**
     * The inner url is encoded so its own "?tab=1" stays inside the url parameter instead of
     * splitting into the link's parameters.
     */
    private static final String LINK = "sslocal://gamecenter/home?full_screen=1&add_status_bar_height=1&url="
            + Uri.encode("https://game.example/center?tab=1");

    @Test
    public void opensTheInnerUrlFullScreenWithTheStatusBarHeightAndSdkFromTheStart() {
        // App startup must already have initialized the game center helper before any activity is
        // built.
        assertTrue("the start did not init the game center", GameCenterHelper.Companion.getInstance().isInitialized());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        try (ActivityController<GameCenterActivity> c = Robolectric.buildActivity(GameCenterActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            GameCenterActivity game = c.get();
            assertEquals(View.GONE, game.findViewById(R.id.game_center_title_bar).getVisibility());
            // The url is read from the activity's current intent, which by now carries the inner
            // url with status_bar_height appended.
            String url = game.getIntent().getData().getQueryParameter("url");
            assertTrue(url, url.startsWith("https://game.example/center?tab=1&status_bar_height="));
            WebView web = (WebView) ((FrameLayout) game.findViewById(R.id.game_center_content)).getChildAt(0);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getUserAgentString().endsWith(" Super 1.0"));

            // After the single page load, back must finish the activity.
            game.onBackPressed();
            assertTrue(game.isFinishing());
        }
    }

    @Test
    public void theFileInputAsksOnlyForPermissionsTheManifestDeclares() throws Exception {
        try (ActivityController<GameCenterActivity> c = Robolectric.buildActivity(GameCenterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK))).setup()) {
            WebView web = (WebView) ((FrameLayout) c.get().findViewById(R.id.game_center_content)).getChildAt(0);
            // Passing null for the callback and the chooser parameters is enough to trigger the
            // permission request.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, null, null);
            String[] asked = shadowOf(c.get()).getLastRequestedPermission().requestedPermissions;
            String[] declared = c.get().getPackageManager().getPackageInfo(c.get().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // Every permission asked for must be in the manifest's requested list, because Android
            // denies an undeclared runtime permission outright.
            assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(asked)));
        }
    }

    @Test
    public void offlineShowsTheNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The intent carries no link. Offline, the content frame must be GONE while the error view
        // shows the network error title.
        try (ActivityController<GameCenterActivity> c = Robolectric.buildActivity(GameCenterActivity.class, new Intent()).setup()) {
            GameCenterActivity game = c.get();
            assertEquals(View.VISIBLE, game.findViewById(R.id.game_center_net_error).getVisibility());
            assertEquals(View.GONE, game.findViewById(R.id.game_center_content).getVisibility());
            assertEquals(game.getString(R.string.game_center_network_error),
                    ((TextView) game.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void sdkLinksOpenThroughTheRouteTable() {
        Context context = RuntimeEnvironment.getApplication();
        GameCenterHelper.GameCenterRouter router = new GameCenterHelper.GameCenterRouter();
        // The started activity is read from the application's shadow because the router is given
        // the application context, not an activity.
        assertTrue(router.a(context, Uri.parse("bds1411://main/home"), null));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GameCenterActivity.class.getName(), router.a(context).getComponent().getClassName());
    }
}
