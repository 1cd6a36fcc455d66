/*
 * Types a call into the JSBridge screen's input, presses its button, and checks that the web page
 * inside the screen's container evaluated exactly that text.
 */
package com.evsaria.android.base.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.evsaria.android.base.R;
import com.evsaria.android.base.test.JSBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The JSBridge test screen runs the typed call in its web page. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeActivityTest {
    @Test
    public void typedCallRunsInThePage() {
        try (ActivityController<JSBridgeActivity> c = Robolectric.buildActivity(JSBridgeActivity.class).setup()) {
            // Idling first lets setup work posted to the main looper finish, so the web view
            // exists before the click.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) c.get().findViewById(R.id.profile_et_input)).setText("JSBridge.call('app.info')");
            c.get().findViewById(R.id.profile_btn_jsbridge).performClick();
            // The WebView is taken as the first child of the web container.
            WebView web = (WebView) ((android.view.ViewGroup) c.get().findViewById(R.id.profile_fl_jsbridge_web)).getChildAt(0);
            // The shadow WebView records the last script passed for evaluation; equality shows the
            // typed text is sent unchanged.
            assertEquals("JSBridge.call('app.info')", shadowOf(web).getLastEvaluatedJavascript());
        }
    }
}
