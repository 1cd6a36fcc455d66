package com.ss.android.excitingvideo.dynamicad;

import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

/**
 * Whether the Lynx (dynamic) reward page can be shown: the host must have set a view creator
 * and a template creator.
 */
public class DynamicAdManager {
    private static final DynamicAdManager INSTANCE = new DynamicAdManager();

    public static DynamicAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return getReason() == null;
    }

    /** Why the Lynx page can't be shown; null when it can. */
    public String getReason() {
        ExcitingVideoManager manager = ExcitingVideoManager.getInstance();
        if (manager.getLynxViewCreator() == null) {
            return "lynxViewCreator is null";
        }
        if (manager.getTemplateCreator() == null) {
            return "templateCreator is null";
        }
        return null;
    }
}
