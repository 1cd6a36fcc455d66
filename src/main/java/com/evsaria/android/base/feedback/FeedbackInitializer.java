/*
 * Connects the feedback service to device-info acquisition. The dependency is installed at once,
 * but the FeedbackManager is initialized only later, when AppLogService reports that device info
 * has been acquired. If ServiceManager finds no IFeedbackService, nothing happens. If
 * AppLogService.get() is null, the dependency is set but this code never initializes the manager.
 */
package com.evsaria.android.base.feedback;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.i_feedback.FeedbackManager;
import com.evsaria.android.i_feedback.IFeedbackService;
import com.evsaria.android.i_feedback.depend.FeedbackDepend;
import com.evsaria.android.social.base.applog.AppLogService;
import com.evsaria.android.social.base.applog.depend.IDeviceInfoAcquiredListener;
import com.evsaria.android.utils.log.Logger;

public class FeedbackInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initFeedback(final Context context, FeedbackDepend depend) {
        if (PatchProxy.isSupport(new Object[]{context, depend}, null, changeQuickRedirect, true, 448, new Class[]{Context.class, FeedbackDepend.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, depend}, null, changeQuickRedirect, true, 448, new Class[]{Context.class, FeedbackDepend.class}, Void.TYPE);
            return;
        }
        final IFeedbackService iFeedbackService = (IFeedbackService) ServiceManager.getService(IFeedbackService.class);
        if (iFeedbackService != null) {
            // initDepend runs before the listener is registered, so the dependency is already in
            // place whenever the manager's init runs.
            iFeedbackService.initDepend(depend);
            if (AppLogService.get() != null) {
                // The listener keeps context and the service reference until it fires. The manager
                // is fetched at that point, not now, and if it is null then, init is skipped.
                AppLogService.get().registerDidAcquiredListener(new IDeviceInfoAcquiredListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evsaria.android.social.base.applog.depend.IDeviceInfoAcquiredListener
                    public void onAcquired() {
                        FeedbackManager feedbackManager;
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 449, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 449, new Class[0], Void.TYPE);
                        } else if ((feedbackManager = iFeedbackService.getFeedBackManager()) != null) {
                            try {
                                feedbackManager.init(context);
                            } catch (Throwable th) {
                                // Any Throwable from init is logged and swallowed, so it never
                                // propagates out of onAcquired.
                                Logger.e("FeedbackInitConfig", "feedbackManager init failed", th);
                            }
                        }
                    }
                });
            }
        }
    }
}
