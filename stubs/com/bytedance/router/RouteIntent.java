package com.bytedance.router;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the router's route being opened, as its interceptors see it: the URL's host and
 * path, and the intent that will start the target (flags added to it reach the started screen).
 */
public class RouteIntent {
    private final Uri uri;
    private final Intent extra;

    RouteIntent(String url, Intent extra) {
        this.uri = Uri.parse(url);
        this.extra = extra;
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getPath() {
        return uri.getPath();
    }

    public Intent getExtra() {
        return extra;
    }
}
