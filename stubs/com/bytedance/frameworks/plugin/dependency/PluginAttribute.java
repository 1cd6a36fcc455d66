// Stand-in for the maker's plugin framework (com.bytedance.frameworks.plugin.dependency.PluginAttribute):
// one plugin's package name and the router module and URL pattern it serves.
package com.bytedance.frameworks.plugin.dependency;

public class PluginAttribute {
    public String mPackageName;
    public String mRouterModuleName;
    public String mRouterRegExp;
}
