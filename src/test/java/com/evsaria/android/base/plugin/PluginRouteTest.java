/*
 * Checks, under Robolectric, what the router's start-time setup does to the flags of the intents
 * it launches. Opening "//main/home" must start MainActivity with both CLEAR_TOP and SINGLE_TOP
 * set, while opening another route must start its screen with neither flag.
 */
package com.evsaria.android.base.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.router.SmartRouter;
import com.evsaria.android.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route interceptor set up at start brings the home screen back to the top. */
@RunWith(RobolectricTestRunner.class)
public class PluginRouteTest {
    @Test
    public void homeRouteCarriesClearTopAndSingleTopOthersDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        // The two-bit mask lets each check ignore any other flags the router adds and compare only
        // these two bits.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

        assertTrue(SmartRouter.buildRoute(app, "//main/home").open());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Equality with the mask means both bits are set; having only one of them fails.
        assertEquals(flags, home.getFlags() & flags);

        assertTrue(SmartRouter.buildRoute(app, "//image/gallery").open());
        // Zero means neither bit is present, so the home-only rule does not leak to other routes.
        assertEquals(0, shadowOf(app).getNextStartedActivity().getFlags() & flags);
    }
}
