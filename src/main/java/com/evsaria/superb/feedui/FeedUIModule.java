/*
 * Registers the feed UI service with the module framework. getServiceCreators returns a new list
 * holding a single ServiceCreator that pairs FeedUIConfig.get() with the FeedUIService interface,
 * unless a loaded Robust patch answers the call first.
 */
package com.evsaria.superb.feedui;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.superb.i_feedui.FeedUIService;

import java.util.ArrayList;
import java.util.List;

public class FeedUIModule implements IModule {
    /**
     * Robust hot-patch hook that PatchProxy checks before the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ICreator<?>> getServiceCreators() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5258, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5258, new Class[0], List.class);
        }
        List<ICreator<?>> serviceCreators = new ArrayList<>();
        serviceCreators.add(new ServiceCreator<>(
                FeedUIConfig.get(), FeedUIService.class
        ));
        return serviceCreators;
    }
}
