/*
 * Registers the detail feature with the service manager. getServiceCreators returns a list holding
 * a ServiceCreator that binds the DetailService interface to DetailServiceFactory.INSTANCE.
 */
package com.evsaria.android.detail;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.i_detail.DetailService;

import java.util.ArrayList;
import java.util.List;

public class DetailModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Allocated once per module; getServiceCreators fills and returns this same list object, not a
     * copy.
     */
    private List<ICreator<?>> mServiceCreators;

    public DetailModule() {
        this.mServiceCreators = new ArrayList();
    }

    @Override
    public List<ICreator<?>> getServiceCreators() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0], List.class);
        } else {
            this.mServiceCreators.add(new ServiceCreator(DetailServiceFactory.INSTANCE, DetailService.class));
            return this.mServiceCreators;
        }
    }
}
