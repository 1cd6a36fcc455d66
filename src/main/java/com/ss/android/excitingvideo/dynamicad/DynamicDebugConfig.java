package com.ss.android.excitingvideo.dynamicad;

/**
 * Debug switch of the Lynx page: when on, the template creator's debug template is used.
 */
public class DynamicDebugConfig {
    private static final DynamicDebugConfig INSTANCE = new DynamicDebugConfig();
    private boolean debugEnabled;

    public static DynamicDebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}
