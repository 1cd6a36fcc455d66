package com.bytedance.router.interceptor;

import android.content.Context;

import com.bytedance.router.RouteIntent;

/**
 * Stand-in for the router's interceptor: consulted for each route opened; when its rules match,
 * onInterceptRoute may change the route's intent, and true blocks the route.
 */
public interface IInterceptor {
    boolean matchInterceptRules(RouteIntent routeIntent);

    boolean onInterceptRoute(Context context, RouteIntent routeIntent);
}
