/*
 * Supplies one creator pairing UserCenterService with the UserCenterServiceFactory singleton; a
 * new list is built per call, so each call returns a list with exactly one element unless the
 * patch path answers instead.
 */
package com.evsaria.android.module.usercenter;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.mi.usercenter.UserCenterService;

import java.util.ArrayList;
import java.util.List;

public class UserCenterModule implements IModule {
    @Override
    public List<ICreator<?>> getServiceCreators() {
        // A patch registered for this method takes over here, and its returned list is passed back
        // unchanged without building the local one.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4379, new Class[0], List.class)){
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4379, new Class[0], List.class);
        }
        List<ICreator<?>> mServiceCreators = new ArrayList<>();
        mServiceCreators.add(new ServiceCreator(UserCenterServiceFactory.getInstance(), UserCenterService.class));
        return mServiceCreators;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
