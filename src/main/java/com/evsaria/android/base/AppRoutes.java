package com.evsaria.android.base;

import com.bytedance.router.SmartRouter;

/** The app's route table: the screen each "//host/path" URL opens. */
public class AppRoutes {
    public static void register() {
        SmartRouter.addRoute("//main/home", MainActivity.class);
        SmartRouter.addRoute("//image/gallery", com.evsaria.android.m_gallery.ImageGalleryActivity.class);
        SmartRouter.addRoute(com.evsaria.android.i_account.AccountRouter.LOGIN_SCHEMA, com.evsaria.android.m_account.mobile.LoginActivity.class);
        SmartRouter.addRoute("//message_global_at_detail", com.evsaria.android.m_message.list.GlobalAtDetailActivity.class);
        // The profile header's login link
        SmartRouter.addRoute("//user/login", com.evsaria.android.m_account.mobile.LoginActivity.class);
        // The coin tab's page: the browser screen loads the link's url parameter.
        SmartRouter.addRoute("//webview", com.evsaria.android.web.BrowserActivity.class);
    }
}
