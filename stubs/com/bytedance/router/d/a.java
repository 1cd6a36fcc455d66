package com.bytedance.router.d;

/**
 * Stand-in for the router's plugin route info (obfuscated name): the plugin's route module, its
 * package ({@code b()}) and the regular expression of the URLs it serves ({@code c()}).
 */
public class a {
    private final String moduleName;
    private final String packageName;
    private final String routeRegExp;

    public a(String moduleName, String packageName, String routeRegExp) {
        this.moduleName = moduleName;
        this.packageName = packageName;
        this.routeRegExp = routeRegExp;
    }

    public String a() {
        return moduleName;
    }

    public String b() {
        return packageName;
    }

    public String c() {
        return routeRegExp;
    }
}
