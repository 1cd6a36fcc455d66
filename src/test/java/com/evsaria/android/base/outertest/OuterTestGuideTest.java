/*
 * Runs GuideDialogChainHandler over a plain host activity and follows the OuterTestGuideDialog
 * screen it starts. The handler gets a DialogChain lambda that counts its calls in proceeded, so
 * each test can check when the chain goes on. Whether the guide shows depends on profile_entrances
 * in AppCheckHelper's last check-in response, which each test sets before the handler runs.
 */
package com.evsaria.android.base.outertest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evsaria.android.base.outertest.GuideDialogChainHandler;
import com.evsaria.android.base.outertest.dialog.OuterTestGuideDialog;
import com.evsaria.android.utils.AppCheckHelper;
import com.evsaria.android.utils.DialogChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The beta guide step shows the guide over the top screen and lets the dialog chain go on when it closes. */
@RunWith(RobolectricTestRunner.class)
public class OuterTestGuideTest {
    private int proceeded;
    /**
     * Each proceed call increments the counter; each test expects exactly one call, and in the
     * first test none before the guide screen is destroyed.
     */
    private final DialogChain chain = () -> proceeded++;

    private Intent runStepOver(ActivityController<Activity> host) {
        // handle starts the guide screen instead of calling proceed, and the started intent is
        // read from the host's shadow.
        new GuideDialogChainHandler().handle(chain);
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(OuterTestGuideDialog.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void guideWithAnEntranceShowsAndItsCancelLetsTheChainGoOn() {
        // The check-in the app runs at start answers first; the entrance is then set over its answer, after the host's setup ran the looper.
        for (long end = System.currentTimeMillis() + 10_000; AppCheckHelper.getLastCheckInResponse().getValue() == null
                && System.currentTimeMillis() < end; ) {
            // Loops until the start check-in has answered or ten seconds pass, idling the looper
            // and yielding so that answer can arrive before the entrance is set over it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.yield();
        }
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            AppCheckHelper.getLastCheckInResponse().setValue("{\"profile_entrances\":[{\"type\":5,\"schema\":\"//outer_test/apply\"}]}");
            Intent next = runStepOver(host);
            ActivityController<OuterTestGuideDialog> guide = Robolectric.buildActivity(OuterTestGuideDialog.class, next).setup();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
            // The third child of the content's first view holds the entrance text checked here.
            assertEquals("加入内测", ((TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(2)).getText().toString());
            // button2 cancels: the screen finishes at once, but proceeded stays 0 until destroy
            // runs and the looper is idled.
            dialog.findViewById(android.R.id.button2).performClick();
            assertTrue(guide.get().isFinishing());
            assertEquals(0, proceeded);
            guide.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, proceeded);
        }
    }

    @Test
    public void withoutAnEntranceTheGuideClosesAtOnce() {
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            AppCheckHelper.getLastCheckInResponse().setValue("{\"profile_entrances\":[]}");
            Intent next = runStepOver(host);
            // Only create runs: with an empty entrance list the screen finishes during creation
            // with no dialog showing, and destroy alone lets the chain go on.
            ActivityController<OuterTestGuideDialog> guide = Robolectric.buildActivity(OuterTestGuideDialog.class, next).create();
            assertTrue(guide.get().isFinishing());
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            guide.destroy();
            assertEquals(1, proceeded);
        }
    }
}
