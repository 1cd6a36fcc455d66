package com.bytedance.router.d;

import java.util.List;

/**
 * Stand-in for the router's plugin callback (obfuscated name): {@code a()} lists the plugins'
 * routes; {@code a(info, url)} is told when a URL no route maps to belongs to that plugin.
 */
public interface b {
    void a(a pluginInfo, String url);

    List<a> a();
}
