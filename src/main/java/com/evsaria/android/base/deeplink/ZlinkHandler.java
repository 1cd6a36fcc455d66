/*
 * Supplies the callbacks of the deep-link SDK through interface k. Log lines go to Logger, events
 * go to AppLogNewUtils.onEventV3, and the app id and app scheme are returned on request. A string
 * handed to a(String) is opened as a schema against the currently resumed activity. Every method
 * except b() first checks for a PatchProxy redirect, and no state is kept between calls.
 */
package com.evsaria.android.base.deeplink;

import com.bytedance.ug.sdk.deeplink.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.lib.AppLogNewUtils;
import com.evsaria.android.base.app.AppLifeCycle;
import com.evsaria.android.base.push.BaseAppPushService;
import com.evsaria.android.business_utils.config.AppConfig;
import com.evsaria.android.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Zlink 依赖实现
 */
public class ZlinkHandler implements k {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 426, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 426, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // The message is logged at error level under the tag "zlink" and then opened as a schema
        // with id 0 and source "zlink"; the activity passed along is null when no activity is
        // between resume and pause.
        Logger.e("zlink", "zlink Clipboard: " + msg);
        BaseAppPushService.INSTANCE.openSchema(AppLifeCycle.getInstance().getCurrentActivity(), 0L, msg, "zlink");
    }

    @Override
    public void a(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 424, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 424, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE);
            return;
        }

        // Only the message is logged, at error level under the caller's tag; tr is not passed to
        // Logger.
        Logger.e(tag, "zlink Msg: " + msg);
    }

    @Override
    public String c() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 427, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 427, new Class[0], String.class);
        }

        // The numeric app id is turned into its decimal string with String.valueOf.
        return String.valueOf(AppConfig.getAID());
    }

    @Override
    public void a(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, changeQuickRedirect, false, 423, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, changeQuickRedirect, false, 423, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }

        // Same formatting as the three-argument variant, but at debug level and without a
        // throwable.
        Logger.d(tag, "zlink Msg: " + msg);
    }

    @Override
    public long b() {
        // Returns the constant 500 and, unlike the other methods, has no patch redirect.
        return 500L;
    }

    @Override
    public void a(String event, JSONObject param) {
        if (PatchProxy.isSupport(new Object[]{event, param}, this, changeQuickRedirect, false, 422, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, param}, this, changeQuickRedirect, false, 422, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }

        // Only the event name is logged; param is forwarded to the event log unchanged.
        Logger.e("zlink", "onEvent: " + event);
        AppLogNewUtils.onEventV3(event, param);
    }

    @Override
    public List<String> a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], List.class);
        }

        // Each call builds a new one-element list that holds only the app's scheme.
        List<String> list = new ArrayList<>();
        list.add(AppConfig.getAppScheme());
        return list;
    }
}
