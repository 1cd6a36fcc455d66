package com.evsaria.android.base.plugin;

import com.bytedance.frameworks.plugin.core.MetaManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.business_utils.config.AppConfig;
import com.evsaria.android.utils.log.Logger;

public final class PluginStatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Acts only on the "local_test" channel. If the plugin's host range is a single version that
     * differs from i, it is rewritten for i. Example: min=max=100 with i=101 rewrites; min=90,
     * max=100 is left alone.
     */
    public static void checkHostCompatibility(String str, int i) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 916, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 916, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if ("local_test".equals(AppConfig.getChannel())) {
            int hostCompatibleMinVersion = MetaManager.getInst().getHostCompatibleMinVersion(str, i);
            int hostCompatibleMaxVersion = MetaManager.getInst().getHostCompatibleMaxVersion(str, i);
            Logger.i("MiraStatHelper", "minVersion=" + hostCompatibleMinVersion + "|maxVersion=" + hostCompatibleMaxVersion + "|versionCode=" + i);
            if (hostCompatibleMaxVersion == hostCompatibleMinVersion && hostCompatibleMaxVersion != i) {
                MetaManager.getInst().setHostCompatibleVersion(str, i, AppConfig.getUpdateVersionCode(), hostCompatibleMaxVersion);
            }
        }
    }
}
