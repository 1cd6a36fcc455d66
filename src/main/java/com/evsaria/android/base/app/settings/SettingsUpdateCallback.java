/*
 * Reacts to a newly fetched server settings JSON. It first signals startup readiness, then hands
 * the same object to the downloader, the push UI service, the push service and the feed
 * read-history manager, in that order. A null setting returns before any of this. Each service is
 * looked up through ServiceManager and skipped when it is not registered, so a missing module does
 * not stop the rest.
 */
package com.evsaria.android.base.app.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.app.AppStartupManager;
import com.evsaria.android.i_push.IPushService;
import com.evsaria.android.i_push.IPushUIService;
import com.evsaria.android.shell.downloader.DownloadManager;
import com.evsaria.android.social.base.settings.SettingsListenerHolder;
import com.evsaria.android.utils.ContextSupplier;
import com.evsaria.superb.i_feedui.IFeedUIService;
import com.evsaria.superb.i_feedui.interfaces.FeedUiRefreshable;

import org.json.JSONObject;

public class SettingsUpdateCallback implements SettingsListenerHolder.ServerSettingsUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onServerSettingsUpdate(JSONObject setting) {
        if (PatchProxy.isSupport(new Object[]{setting}, this, changeQuickRedirect, false, 363, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{setting}, this, changeQuickRedirect, false, 363, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        if (setting == null) {

            return;
        }
        // Exactly one of the two runs on each update: a registered listener gets onReady, and
        // otherwise markReady is called on AppStartupManager.
        if (AppStartupManager.INSTANCE.getUpdateListener() != null) {
            AppStartupManager.INSTANCE.getUpdateListener().onReady();
        } else {
            AppStartupManager.INSTANCE.markReady();
        }
        DownloadManager.INSTANCE.getInstance().onSettingsUpdated(ContextSupplier.INSTANCE.getApplicationContext(), true);
        IPushUIService iPushUIService = ServiceManager.getService(IPushUIService.class);
        if (iPushUIService != null) {
            iPushUIService.notifyAppSettings(ContextSupplier.getApplicationContext(), setting);
        }

        IPushService iPushService = ServiceManager.getService(IPushService.class);
        if (iPushService != null) {
            iPushService.updateSettings(setting);
        }

        IFeedUIService iFeedUIService = ServiceManager.getService(IFeedUIService.class);
        if (iFeedUIService != null) {
            // The read-history manager can be null even when the feed service exists, so both are
            // checked.
            FeedUiRefreshable refreshable = iFeedUIService.getReadHistoryManager();
            if (refreshable != null) {
                refreshable.updateSettings(setting);
            }
        }
    }
}
