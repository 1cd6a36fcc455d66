package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the router's route builder: the URL's query parameters and the given params go to
 * the opened Activity as string extras, and the URL itself as the intent's data. The router's
 * interceptors see every URL opened, mapped or not.
 * {@code a()} is the short form of {@link #open()}.
 */
public class SmartRoute {
    private final Context context;
    private final String url;
    private final Intent extras = new Intent();

    SmartRoute(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public SmartRoute withParam(String key, String value) {
        extras.putExtra(key, value);
        return this;
    }

    /** Opens the mapped Activity; false when the URL maps to none or an interceptor takes it. */
    public boolean open() {
        Class<?> target = SmartRouter.findTarget(url);
        if (url == null || context == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent().setData(uri);
        if (target != null) {
            intent.setClass(context, target);
        }
        for (String name : uri.isHierarchical() ? uri.getQueryParameterNames() : java.util.Collections.<String>emptySet()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (SmartRouter.intercept(context, new RouteIntent(url, intent))) {
            return false;
        }
        if (target == null) {
            SmartRouter.notifyPlugin(url);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public boolean a() {
        return open();
    }

    public SmartRoute withParam(String key, java.io.Serializable value) {
        extras.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, int value) {
        extras.putExtra(key, value);
        return this;
    }

    public SmartRoute a(String key, java.io.Serializable value) {
        return withParam(key, value);
    }

    public SmartRoute withParam(String key, android.os.Bundle value) {
        extras.putExtra(key, value);
        return this;
    }

    public SmartRoute a(String key, android.os.Bundle value) {
        return withParam(key, value);
    }

    /** Adds every entry of the bundle to the opened Activity's extras. */
    public SmartRoute withExtras(android.os.Bundle bundle) {
        if (bundle != null) {
            extras.putExtras(bundle);
        }
        return this;
    }

    public SmartRoute a(android.os.Bundle bundle) {
        return withExtras(bundle);
    }
}
