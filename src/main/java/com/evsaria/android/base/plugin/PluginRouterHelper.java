/*
 * Registers two hooks with SmartRouter. The plugin callback supplies a list of plugin entries
 * built from PluginAttributeManager, each holding a module name, a package name and a route
 * regular expression, and it preloads a plugin package when called with plugin info. The
 * interceptor matches only the //main/home and //channel routes and adds CLEAR_TOP and SINGLE_TOP
 * to their intents, without starting anything itself.
 */
package com.evsaria.android.base.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.frameworks.plugin.refactor.PluginAttributeManager;
import com.bytedance.router.RouteIntent;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.interceptor.IInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class PluginRouterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setupPluginCallback() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 934, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 934, new Class[0], Void.TYPE);
            return;
        }
        SmartRouter.setSupportPluginCallback(new com.bytedance.router.d.b() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bytedance.router.d.b
            public void a(com.bytedance.router.d.a pluginInfo, String url) {
                if (PatchProxy.isSupport(new Object[]{pluginInfo, url}, this, changeQuickRedirect, false, 937, new Class[]{com.bytedance.router.d.a.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{pluginInfo, url}, this, changeQuickRedirect, false, 937, new Class[]{com.bytedance.router.d.a.class, String.class}, Void.TYPE);
                } else if (pluginInfo != null && !TextUtils.isEmpty(pluginInfo.b())) {
                    PluginPackageManager.preLoad(pluginInfo.b());
                }
            }

            @Override // com.bytedance.router.d.b
            public List<com.bytedance.router.d.a> a() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 936, new Class[0], List.class)) {
                    return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 936, new Class[0], List.class);
                }
                List<PluginAttribute> attributes = PluginAttributeManager.getInstance().list();
                LinkedList<com.bytedance.router.d.a> pluginInfos = new LinkedList<>();
                // Never returns null: a null or empty attribute list gives an empty LinkedList. An
                // attribute is kept only when its package name, router module name and router reg
                // exp are all non-empty, and the source order is preserved.
                if (attributes != null && attributes.size() > 0) {
                    for (PluginAttribute pluginAttribute : attributes) {
                        if (!(TextUtils.isEmpty(pluginAttribute.mPackageName) || TextUtils.isEmpty(pluginAttribute.mRouterModuleName) || TextUtils.isEmpty(pluginAttribute.mRouterRegExp))) {
                            // The arguments go in the order module name, package name, reg exp.
                            pluginInfos.add(new com.bytedance.router.d.a(pluginAttribute.mRouterModuleName, pluginAttribute.mPackageName, pluginAttribute.mRouterRegExp));
                        }
                    }
                }
                return pluginInfos;
            }
        });
    }

    public static void setupRouteInterceptor() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 935, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 935, new Class[0], Void.TYPE);
        } else {
            SmartRouter.addInterceptor(new IInterceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.bytedance.router.interceptor.IInterceptor
                public boolean matchInterceptRules(RouteIntent routeIntent) {
                    String matchKey;
                    if (PatchProxy.isSupport(new Object[]{routeIntent}, this, changeQuickRedirect, false, 939, new Class[]{RouteIntent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{routeIntent}, this, changeQuickRedirect, false, 939, new Class[]{RouteIntent.class}, Boolean.TYPE)).booleanValue();
                    }
                    // The key is "//" plus the host, plus the path when there is one. Host "main"
                    // with path "/home" gives "//main/home", which matches, and host "channel"
                    // with a null path gives "//channel", which also matches. A null host yields
                    // "//null", which never matches.
                    String host = routeIntent.getHost();
                    String path = routeIntent.getPath();
                    StringBuilder sb = new StringBuilder();
                    sb.append("//");
                    sb.append(host);
                    if (path != null) {
                        matchKey = sb.toString() + path;
                    } else {
                        matchKey = sb.toString();
                    }
                    if ("//main/home".equals(matchKey) || "//channel".equals(matchKey)) {
                        return true;
                    }
                    return false;
                }

                @Override // com.bytedance.router.interceptor.IInterceptor
                public boolean onInterceptRoute(Context context, RouteIntent routeIntent) {
                    if (PatchProxy.isSupport(new Object[]{context, routeIntent}, this, changeQuickRedirect, false, 938, new Class[]{Context.class, RouteIntent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, routeIntent}, this, changeQuickRedirect, false, 938, new Class[]{Context.class, RouteIntent.class}, Boolean.TYPE)).booleanValue();
                    }
                    // With both flags set, when the target activity already exists in the task,
                    // the activities above it are cleared and it receives the intent through
                    // onNewIntent instead of being created again.
                    routeIntent.getExtra().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    return false;
                }
            });
        }
    }
}
