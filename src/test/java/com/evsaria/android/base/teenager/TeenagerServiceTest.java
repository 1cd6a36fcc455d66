/*
 * Calls each ITeenagerService method the app registered at start and observes the effect. It opens
 * the main screen, times the delayed launch on a paused main looper, and records foreground and
 * background switches through an added hook that is later removed. Last, it parses a two-element
 * feed array.
 */
package com.evsaria.android.base.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.uikit.base.AppHooks;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.mi.feed.repo.bean.FeedListData;
import com.evsaria.superb.i_teenager.service.ITeenagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The teenager-mode bridge registered at start: main screen, background hooks, launch, feed parser. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerServiceTest {
    @Test
    public void teenagerCallsReachTheAppsMainScreenHooksAndParser() throws Exception {
        ITeenagerService teenager = ServiceManager.getService(ITeenagerService.class);
        StringBuilder switches = new StringBuilder();
        // The hook appends "fg;" or "bg;" per switch, so the order of calls can be compared as one
        // string.
        AppHooks.AppBackgroundHook hook = toBackground -> switches.append(toBackground ? "bg;" : "fg;");
        teenager.addBackgroundHook(hook);
        try (ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup()) {
            // The started intent must target MainActivity and carry from_teenager set to true.
            teenager.openMainActivity(screen.get());
            Intent main = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertTrue(main.getBooleanExtra("from_teenager", false));

            // With the lifecycle registry on, the launch waits for its event, then 200 ms.
            teenager.checkAndLaunch(screen.get());
            // After 199 ms nothing has started yet; one more millisecond reaches the 200 ms delay,
            // and MainActivity starts while the calling screen finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
            assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(MainActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.get().isFinishing());
            // Stopping the screen sends the app to the background, which records "bg;". The hook
            // is removed before restarting, so the later return to the foreground must not be
            // recorded.
            screen.pause().stop();
            teenager.removeBackgroundHook(hook);
            screen.start().resume();
        }
        // Idling delivers any hook calls still posted to the main looper before the string is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fg;bg;", switches.toString()); // nothing after the hook is removed

        // Each array element is expected to become one cell, including the element that has only
        // an id.
        FeedListData page = (FeedListData) teenager.getParser().parse("[{\"id\":7,\"item_type\":2,\"video_url\":\"v\"},{\"id\":8}]");
        assertEquals(2, page.getCells().size());
    }
}
