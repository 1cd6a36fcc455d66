/*
 * Checks that the share resource provider registered at start returns real resources. The two
 * texts must resolve to the expected strings, and each picture id must load as a drawable.
 */
package com.evsaria.android.base.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.evsaria.android.i_sharecontroller.config.ShareResourceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's share texts and pictures are registered at start for the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareIconProviderTest {
    @Test
    public void shareResourcesAreRegisteredAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        // This lookup uses the news.common ServiceManager, which is a different registry from the
        // ies one used in other tests.
        ShareResourceProvider provider = ServiceManager.getService(ShareResourceProvider.class);
        assertEquals("分享", app.getString(provider.getPrimaryTextRes()));
        assertEquals("分享链接", app.getString(provider.getSecondaryTextRes()));
        // getDrawable throws if an id does not resolve, so these bare calls are the existence
        // checks for the three pictures.
        app.getDrawable(provider.getAppIconRes());
        app.getDrawable(provider.getPrimaryDrawableRes());
        app.getDrawable(provider.getSecondaryDrawableRes());
    }
}
