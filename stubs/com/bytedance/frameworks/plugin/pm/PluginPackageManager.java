// Stand-in for the maker's plugin framework (com.bytedance.frameworks.plugin.pm.PluginPackageManager):
// no plugin is ever installed here; preLoad remembers which packages were asked for.
package com.bytedance.frameworks.plugin.pm;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PluginPackageManager {
    private static final Set<String> PRELOADED = new CopyOnWriteArraySet<>();

    public static void preLoad(String packageName) {
        PRELOADED.add(packageName);
    }
}
