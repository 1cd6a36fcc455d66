/*
 * Exercises CameraActivity end to end. A binder callback passed in the extras collects what the
 * screen reports. The permission prompt is answered through the shadow activity, and then the
 * camera result is either fed back or made impossible. In each path the screen must report exactly
 * once and then finish.
 */
package com.evsaria.android.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.evsaria.android.base.callback.CallbackService;
import com.evsaria.android.base.share.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The camera screen asks the system camera for a photo file and reports its path, or null. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * JUnit makes a new instance per test, so each test sees only its own reports.
     */
    private final List<String> results = new ArrayList<>();

    private Intent start() {
        Bundle extras = new Bundle();
        // The screen finds the callback under callbackKey. Each onResult call appends the reported
        // path, or null, to results.
        extras.putBinder(CameraActivity.callbackKey, new CallbackService.Stub() {
            @Override
            public void onResult(String result) {
                results.add(result);
            }
        });
        return new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtras(extras);
    }

    /** The camera screen asks for CAMERA and waits; the user's answer comes back as the permission result. */
    private static void answer(ActivityController<CameraActivity> c, int result) {
        // The activity's permission request shows up as a started REQUEST_PERMISSIONS intent,
        // which is why it can be caught and answered here.
        Intent ask = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertFalse(c.get().isFinishing());
        // Names and results are parallel arrays, one CAMERA entry with the chosen grant code.
        shadowOf(c.get()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void allowedCameraTakesAPhotoIntoTheTmpFile() {
        try (ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, start()).setup()) {
            // The permission is granted in the shadow app before answering, so the screen's own
            // check agrees with the granted result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            answer(c, PackageManager.PERMISSION_GRANTED);
            Intent capture = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
            // The "output" extra is the file URI the camera app is asked to write into; the test
            // expects it to end in "/tmp".
            Uri output = capture.getParcelableExtra("output");
            assertTrue(output.getPath().endsWith("/tmp"));
            // The result comes back with null data, so the path reported must come from the output
            // URI the screen chose, not from the returned intent.
            shadowOf(c.get()).receiveResult(capture, Activity.RESULT_OK, null);
            assertEquals(output.getPath(), results.get(0));
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void noCameraAppReportsNullAndCloses() {
        try (ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, start()).setup()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // With activity checking on and no camera app installed, starting the capture intent
            // fails, and the screen must then report null and close.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            answer(c, PackageManager.PERMISSION_GRANTED);
            assertNull(results.get(0));
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void refusedCameraReportsNull() {
        try (ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, start()).setup()) {
            // No permission is granted here, so only the denied answer decides the result.
            answer(c, PackageManager.PERMISSION_DENIED);
            assertNull(results.get(0));
            assertTrue(c.get().isFinishing());
        }
    }
}
