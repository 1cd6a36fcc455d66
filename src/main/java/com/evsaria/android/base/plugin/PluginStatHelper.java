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
     * differs from versionCode, it is rewritten for versionCode. Example: min=max=100 with
     * versionCode=101 rewrites; min=90, max=100 is left alone.
     */
    public static void checkHostCompatibility(String packageName, int versionCode) {
        if (PatchProxy.isSupport(new Object[]{packageName, new Integer(versionCode)}, null, changeQuickRedirect, true, 916, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName, new Integer(versionCode)}, null, changeQuickRedirect, true, 916, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if ("local_test".equals(AppConfig.getChannel())) {
            int hostCompatibleMinVersion = MetaManager.getInst().getHostCompatibleMinVersion(packageName, versionCode);
            int hostCompatibleMaxVersion = MetaManager.getInst().getHostCompatibleMaxVersion(packageName, versionCode);
            Logger.i("MiraStatHelper", "minVersion=" + hostCompatibleMinVersion + "|maxVersion=" + hostCompatibleMaxVersion + "|versionCode=" + versionCode);
            if (hostCompatibleMaxVersion == hostCompatibleMinVersion && hostCompatibleMaxVersion != versionCode) {
                MetaManager.getInst().setHostCompatibleVersion(packageName, versionCode, AppConfig.getUpdateVersionCode(), hostCompatibleMaxVersion);
            }
        }
    }
}
