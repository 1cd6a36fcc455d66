/*
 * Checks how invite text in the clipboard is detected when the main screen comes back to the
 * foreground. One test runs the checker's private ClipboardCheckTask by reflection on an empty
 * clip and expects the clip to stay as it was. The other enables fission through the bds_settings
 * server settings, seeds an invite for token abc123 and puts text carrying that token in the
 * clipboard. It then cycles MainActivity through stop and restart, expecting the invite dialog, a
 * mark on the clip, and a button that routes on. The next foreground switch must start nothing.
 */
package com.evsaria.android.base.fission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evsaria.android.base.MainActivity;
import com.evsaria.android.base.R;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.Supplier;

/** Invite text in the clipboard, found when the app comes back to the foreground on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FissionClipboardTest {

    /**
     * Returns the first value that is neither null nor Boolean.FALSE within 30 s, or null on
     * timeout. This lets a Boolean supplier act as a condition, while an Intent supplier hands
     * back the intent itself.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            synchronized (FissionClipboardTest.class) {
                FissionClipboardTest.class.wait(20);
            }
        }
        return null;
    }

    @Test
    public void anEmptyClipIsCheckedWithoutFailing() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        // ClipboardCheckTask is reached by its nested binary name and its ClipboardManager
        // constructor. Running it directly on the test thread leaves out the foreground trigger.
        java.lang.reflect.Constructor<?> task = Class.forName(FissionClipboardChecker.class.getName() + "$ClipboardCheckTask")
                .getDeclaredConstructor(ClipboardManager.class);
        task.setAccessible(true);
        ((Runnable) task.newInstance(clipboard)).run();
        // An empty clip must stay exactly empty, with no mark put in front of it.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void inviteTokenOnForegroundOpensTheInviteDialogOnce() throws Exception {
        synchronized (Backend.SETTINGS) {
            Backend.SETTINGS.put("bds_settings", new JSONObject()
                    .put("clipboard_enable_config", new JSONObject().put("enable_fission", true)));
        }
        synchronized (Backend.INVITES) {
            Backend.INVITES.put("abc123", new JSONObject().put("user_id", 7).put("user_name", "Lin")
                    .put("red_packet_amount", "1.88").put("button_name", "Open").put("button_schema", "bds1411://main/home"));
        }
        // This user has opened the welcome packet before, so no welcome dialog is queued ahead of the invite dialog.
        Backend.welcomeOpened = true;
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "Open the app ￥^O^￥【abc123】 to get it"));

        // The settings are stored before their listeners (the checker's switch among them) are told on the main thread.
        boolean[] told = new boolean[1];
        // The listener ORs in true once an update carrying bds_settings arrives. The one-element
        // array lets the lambda change a value the test can read.
        SettingService.getInstance().registerServerSettingsUpdateListener(settings -> told[0] |= settings != null
                && settings.optJSONObject("bds_settings") != null);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // waitFor treats false as not ready, so this loops until both the listener has fired
            // and the stored switch reads true.
            assertNotNull("settings never came", waitFor(() -> told[0] && SettingService.getInstance()
                    .<Boolean>getValue("enable_fission", false, "bds_settings", "clipboard_enable_config")));
            shadowOf(Looper.getMainLooper()).idle();
            // Pausing and stopping, then restarting and resuming, is the foreground switch that
            // triggers the check. Idling for 600 ms advances the main looper clock, so messages
            // posted with a delay up to that point run.
            main.pause().stop();
            main.restart().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

            Intent dialog = waitFor(() -> shadowOf(main.get()).getNextStartedActivity());
            assertNotNull("no invite dialog", dialog);
            assertEquals(FissionDialogActivity.class.getName(), dialog.getComponent().getClassName());
            // The clip now starts with U+2060, the mark that keeps the same clip from being read
            // on the next switch.
            assertEquals('\u2060', clipboard.getPrimaryClip().getItemAt(0).getText().charAt(0));

            try (ActivityController<FissionDialogActivity> c = Robolectric.buildActivity(FissionDialogActivity.class, dialog).setup()) {
                assertEquals("Lin", ((TextView) c.get().findViewById(R.id.fission_user_name)).getText().toString());
                c.get().findViewById(R.id.fission_button).performClick();
                assertTrue(c.get().isFinishing());
                assertEquals(MainActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            }

            // The marked clip is not read again on the next foreground switch.
            main.pause().stop();
            main.restart().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            shadowOf(Looper.getMainLooper()).idle();
            // No activity may start on the second switch, because the clip already carries the
            // mark.
            assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        }
    }
}
