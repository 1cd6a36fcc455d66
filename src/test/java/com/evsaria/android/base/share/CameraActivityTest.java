package com.evsaria.android.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

/** C17: the camera screen asks the system camera for a photo file and reports its path, or null. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private final List<String> results = new ArrayList<>();

    private Intent start() {
        Bundle extras = new Bundle();
        extras.putBinder(CameraActivity.callbackKey, new CallbackService.Stub() {
            @Override
            public void onResult(String result) {
                results.add(result);
            }
        });
        return new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtras(extras);
    }

    @Test
    public void grantedCameraTakesAPhotoIntoTheTmpFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, start()).setup()) {
            Intent capture = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
            Uri output = capture.getParcelableExtra("output");
            assertTrue(output.getPath().endsWith("/tmp"));
            shadowOf(c.get()).receiveResult(capture, Activity.RESULT_OK, null);
            assertEquals(output.getPath(), results.get(0));
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void deniedCameraReportsNull() {
        try (ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, start()).setup()) {
            assertNull(results.get(0));
            assertTrue(c.get().isFinishing());
        }
    }
}
