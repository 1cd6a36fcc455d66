// Stand-in for the maker's frameworks service locator (com.bytedance.frameworks.base.service.ServiceLocator):
// answers from the app's one service registry.
package com.bytedance.frameworks.base.service;

import com.bytedance.ies.sm.ServiceManager;

public class ServiceLocator {
    public static <T> T getService(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
