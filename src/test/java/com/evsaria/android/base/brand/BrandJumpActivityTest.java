/*
 * Checks that the brand jump screen only passes a link on. Given an "open_schema" extra, it starts
 * the activity that the route table maps the link to, then finishes. Given no extra, it finishes
 * without starting anything. Each test builds the activity through setup() inside
 * try-with-resources, so the controller is closed when the test ends.
 */
package com.evsaria.android.base.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evsaria.android.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrandJumpActivityTest {
    @Test
    public void opensTheSchemaThroughTheRouteTableAndFinishes() {
        Intent intent = new Intent().putExtra("open_schema", "bds1411://main/home?tab=video");
        // setup() runs create, start and resume, so the activity has already read the extra and
        // called finish by the time the assertions run.
        try (ActivityController<BrandJumpActivity> c = Robolectric.buildActivity(BrandJumpActivity.class, intent).setup()) {
            assertTrue(c.get().isFinishing());
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The schema's query "tab=video" must arrive on the started intent as a string extra
            // named "tab".
            assertEquals("video", next.getStringExtra("tab"));
        }
    }

    @Test
    public void withoutASchemaItOnlyFinishes() {
        try (ActivityController<BrandJumpActivity> c = Robolectric.buildActivity(BrandJumpActivity.class, new Intent()).setup()) {
            assertTrue(c.get().isFinishing());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }
}
