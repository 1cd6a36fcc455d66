/*
 * Registers the chooser service by pairing a new ChooserServiceImpl with the ChooserService
 * interface, building a fresh list on every call unless the redirect takes over the method.
 */
package com.evsaria.android.m_chooser;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.i_chooser.ChooserService;

import java.util.ArrayList;
import java.util.List;

public class ChooserModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ICreator<?>> getServiceCreators() {
        // When the static redirect reports support for this method, its returned list is used and
        // the default registration below never runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2722, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2722, new Class[0], List.class);
        }
        List<ICreator<?>> services = new ArrayList<>();
        services.add(new ServiceCreator(new ChooserServiceImpl(), ChooserService.class));
        return services;
    }
}
