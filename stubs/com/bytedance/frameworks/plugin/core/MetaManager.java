package com.bytedance.frameworks.plugin.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mira plugin framework's meta store (not served): per plugin package and version,
 * the host version range it works with (0..0 unless set).
 */
public class MetaManager {
    private static final MetaManager INST = new MetaManager();
    private final Map<String, int[]> ranges = new HashMap<>();

    public static MetaManager getInst() {
        return INST;
    }

    public synchronized int getHostCompatibleMinVersion(String packageName, int versionCode) {
        int[] r = ranges.get(packageName + ":" + versionCode);
        return r == null ? 0 : r[0];
    }

    public synchronized int getHostCompatibleMaxVersion(String packageName, int versionCode) {
        int[] r = ranges.get(packageName + ":" + versionCode);
        return r == null ? 0 : r[1];
    }

    public synchronized void setHostCompatibleVersion(String packageName, int versionCode, int minVersion, int maxVersion) {
        ranges.put(packageName + ":" + versionCode, new int[]{minVersion, maxVersion});
    }
}
