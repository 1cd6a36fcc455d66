/*
 * Before each test, registers test implementations of the feed, message and mine services.
 * MainActivity's bottom bar then builds its home, message and mine tabs from HomePage, MessagePage
 * and MinePage, alongside a coin tab. The tests check the tab count and fragment switching, and an
 * equal side-by-side layout on a 360 dp wide screen. They also check the rules for hiding the bar,
 * that the coin tab opens the browser on its schema's url, and that the mine tab's red dot follows
 * CREATION_CENTER_DOT until the tab is opened.
 */
package com.evsaria.android.base.main.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.uikit.base.ITabFragment;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.base.main.bottom.BottomTabManager;
import com.evsaria.android.i_message.IMessageService;
import com.evsaria.android.i_mine.IMineService;
import com.evsaria.android.i_mine.callback.OuterTestEntranceCallback;
import com.evsaria.android.main.BottomBarController;
import com.evsaria.superb.i_feedui.IFeedUIService;
import com.evsaria.superb.i_feedui.interfaces.FeedUiRefreshable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The main screen's bottom bar builds its tabs from the services and switches fragments. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    /**
     * Fragments must be public static with a public no-argument constructor so the framework can
     * create them from the class a service returns. selected counts onTabSelected minus
     * onTabUnSelected calls.
     */
    public static class HomePage extends Fragment implements ITabFragment {
        int selected;

        @Override
        public void onTabSelected() {
            selected++;
        }

        @Override
        public void onTabUnSelected() {
            selected--;
        }
    }

    /**
     * Empty subclasses give each service a distinct fragment class, so instanceof tells which
     * tab's fragment is shown.
     */
    public static class MessagePage extends HomePage {
    }

    public static class MinePage extends HomePage {
    }

    static final MutableLiveData<Boolean> CREATION_CENTER_DOT = new MutableLiveData<>();
    /**
     * Counts clearMyTabRedDot calls and is never reset, so a test compares it against a value it
     * read before acting.
     */
    static int cleared;

    @Before
    public void registerTabServices() {
        // The fragment class returned by getFeedTabFragmentClass becomes the home tab, which the
        // first test casts to HomePage.
        ServiceManager.registerService(IFeedUIService.class, new IFeedUIService() {
            public FeedUiRefreshable getReadHistoryManager() { return null; }
            public void onAppQuit() { }
            public Class<? extends Fragment> getFeedTabFragmentClass() { return HomePage.class; }
        });
        ServiceManager.registerService(IMessageService.class, new IMessageService() {
            public void notifyActivityOnResume(android.app.Activity activity) { }
            public void notifyBackgroundStateChanged(android.content.Context context, boolean inBackground) { }
            public Class<? extends Fragment> getTab() { return MessagePage.class; }
        });
        ServiceManager.registerService(IMineService.class, new IMineService() {
            public Class<? extends Fragment> getTab() { return MinePage.class; }
            public LiveData<Boolean> observableMyTabRedDotStatus() { return CREATION_CENTER_DOT; }
            public void loadMyTabRedDot() { }
            public void clearMyTabRedDot() { cleared++; }
            public void checkDisplayOuterTestEntrance(OuterTestEntranceCallback callback) { }
        });
    }

    @Test
    public void tabsComeFromServicesAndAClickSwitchesTheShownFragment() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            BottomTabManager tabs = BottomTabManager.getInstance();
            TabWidget widget = main.get().findViewById(android.R.id.tabs);
            assertEquals(4, widget.getTabCount()); // home, message, coin (the coin service has a schema), mine
            assertEquals("home", tabs.getCurrentTabTag());
            HomePage home = (HomePage) tabs.getCurrentFragment();
            assertTrue(home.isAdded() && !home.isHidden());

            // Advancing the clock one second lets delayed main-thread work from startup run before
            // the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tabs.getTabView("message").performClick();
            assertEquals("message", tabs.getCurrentTabTag());
            HomePage message = (HomePage) tabs.getCurrentFragment();
            assertTrue(message instanceof MessagePage);
            assertTrue(message.isAdded() && !message.isHidden());
            assertTrue(home.isHidden());
            // A count of 1 means the message page got one onTabSelected and no onTabUnSelected.
            // The user-visible hints must also move from home to message.
            assertEquals(1, message.selected);
            assertTrue(message.getUserVisibleHint());
            assertFalse(home.getUserVisibleHint());
            assertTrue(tabs.getTabView("message").isSelected());
        }
    }

    /** The four tabs stand side by side across the bar, each as wide as the others, with its label. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFourTabsShowSideBySideWithTheirLabels() {
        // The qualifiers fix a 360 by 640 dp screen, so the tabs are laid out with real, nonzero
        // widths.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            TabWidget widget = main.get().findViewById(android.R.id.tabs);
            String[] tags = {"home", "message", "coin", "mine"};
            int right = 0;
            for (int i = 0; i < tags.length; i++) {
                View tab = widget.getChildTabViewAt(i);
                assertEquals(tab, BottomTabManager.getInstance().getTabView(tags[i]));
                // Each tab must have a width and start at or after the previous tab's right edge,
                // so no two overlap. The next line makes every width equal the first tab's.
                assertTrue(tab.getWidth() > 0 && tab.getLeft() >= right);
                assertEquals(widget.getChildTabViewAt(0).getWidth(), tab.getWidth());
                TextView label = tab.findViewById(com.evsaria.android.base.R.id.akw);
                assertTrue(label.getText().length() > 0 && label.getWidth() > 0);
                right = tab.getRight();
            }
            // The last right edge lying within the widget's width means all four tabs fit inside
            // the bar.
            assertTrue(right <= widget.getWidth());
        }
    }

    @Test
    public void onlyTheHomeTabMayHideTheBar() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BottomBarController bar = main.get().getBottomBarController();
            View barView = main.get().findViewById(com.evsaria.android.base.R.id.main_bottom_bar);
            // Hiding from the home tab makes the bar GONE. Selecting mine must make it visible
            // again.
            bar.setHomeTabVisible(false, false);
            assertFalse(bar.isBottomBarVisible());
            assertEquals(View.GONE, barView.getVisibility());

            bar.selectTab("mine");
            assertEquals("mine", bar.getCurrentTabTag());
            assertTrue(bar.isBottomBarVisible());

            // Home is selected twice, one second apart, and only after the second selection is the
            // bar expected to be hidden.
            bar.selectTab("home");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            bar.selectTab("home");
            assertFalse(bar.isBottomBarVisible());
        }
    }

    /** The coin tab opens the browser screen on the page its schema names. */
    @Test
    public void coinTabOpensTheBrowserOnTheSchemasPage() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The expected url comes from the coin service's own schema, so the check follows
            // whatever that service returns.
            String schema = ServiceManager.getService(com.evsaria.android.i_coin.ICoinService.class).getCoinJumpSchema();
            main.get().findViewById(com.evsaria.android.slite.R.id.bat).performClick();
            android.content.Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(com.evsaria.android.web.BrowserActivity.class.getName(), next.getComponent().getClassName());
            android.app.Activity browser = Robolectric.buildActivity(com.evsaria.android.web.BrowserActivity.class, next).setup().get();
            // The browser's WebView is the first child of the activity's content view.
            android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
            String url = shadowOf(page).getLastLoadedUrl();
            assertTrue(url.startsWith("https://h5-activity.coin.example/"));
            // The loaded url must equal the schema's url query parameter, which Uri returns
            // decoded.
            assertEquals(android.net.Uri.parse(schema).getQueryParameter("url"), url);
        }
    }

    /** A red-dot source lights the mine tab's dot; opening the mine tab clears and resets it. */
    @Test
    public void creationCenterLightsTheMineTabDotUntilTheTabIsOpened() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The mine tab's view holder exposes the red dot as badgeView.
            View dot = BottomTabManager.getInstance().getTabViewHolder("mine").badgeView;
            assertEquals(View.GONE, dot.getVisibility());
            CREATION_CENTER_DOT.setValue(true);
            // setValue on the main thread goes straight to active observers, so the dot is visible
            // without idling the looper.
            assertEquals(View.VISIBLE, dot.getVisibility());
            // The sources string names creation_center while that source is lit, and it must be
            // empty once the tab has been opened.
            assertEquals("creation_center", com.evsaria.android.base.mytab.MineTabRedDot.INSTANCE.getRedDotSources());

            int before = cleared;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.get().getBottomBarController().selectTab("mine");
            assertEquals(View.GONE, dot.getVisibility());
            // Opening the mine tab must call clearMyTabRedDot at least once, which the counter
            // read before the switch shows.
            assertTrue(cleared > before);
            assertEquals("", com.evsaria.android.base.mytab.MineTabRedDot.INSTANCE.getRedDotSources());
            // Resetting the shared LiveData leaves the dot source off for whatever test runs next.
            CREATION_CENTER_DOT.setValue(false);
        }
    }
}
