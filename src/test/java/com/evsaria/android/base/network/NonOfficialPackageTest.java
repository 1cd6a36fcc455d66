/*
 * Posts to the local Backend with status 11303 and checks the dialog that appears once the main
 * looper runs: its host activity, title, a hidden view, and that it can't be cancelled. Its button
 * is expected to call System.exit(0), which a temporary SecurityManager turns into a
 * SecurityException so the JVM running the tests survives.
 */
package com.evsaria.android.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.evsaria.android.business_utils.network.NetworkSender;
import com.evsaria.android.slite.R;
import com.evsaria.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.Collections;

/** A backend answer with code 11303 shows the non-official package dialog; its button ends the app. */
@RunWith(RobolectricTestRunner.class)
public class NonOfficialPackageTest {
    @Test
    public void code11303ShowsTheDialogWhoseButtonEndsTheProcess() throws Exception {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        String base = Backend.start();
        // The status is static Backend state and is reset in finally so other tests get normal
        // answers.
        Backend.postStatus = 11303;
        try {
            assertEquals(11303, NetworkSender.doPost(null, base + "/bds/item/post/",
                    Collections.singletonMap("text", "a")).getStatusCode());
        } finally {
            Backend.postStatus = 0;
        }
        // The dialog is posted to the main looper and only exists after idle.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context is a wrapper whose base is the activity built first.
        assertEquals(top, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals(top.getString(R.string.ab8), ((TextView) dialog.findViewById(R.id.ui_base_dialog_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.avx).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        SecurityManager previous = System.getSecurityManager();
        // checkPermission is overridden to allow everything so that restoring the previous manager
        // in finally is permitted; only checkExit throws, carrying the exit status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.avy).performClick();
            fail("the button should end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Robolectric records the kill without performing it, and because the exit never completed
        // the dialog is still showing.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(dialog.isShowing());
    }
}
