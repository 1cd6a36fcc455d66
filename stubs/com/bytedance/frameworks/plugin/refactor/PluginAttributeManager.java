// Stand-in for the maker's plugin framework (com.bytedance.frameworks.plugin.refactor.PluginAttributeManager):
// the attributes of the plugins the app knows; none is installed here, so the list starts empty.
package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginAttributeManager {
    private static final PluginAttributeManager INSTANCE = new PluginAttributeManager();
    private final List<PluginAttribute> attributes = new CopyOnWriteArrayList<>();

    public static PluginAttributeManager getInstance() {
        return INSTANCE;
    }

    public List<PluginAttribute> list() {
        return attributes;
    }
}
