/*
 * Supplies the single creator that pairs ProfileService with the ProfileServiceFactory singleton,
 * building a new list on every call so each call returns exactly one entry.
 */
package com.evsaria.android.module.profile;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.mi.profile.ProfileService;

import java.util.ArrayList;
import java.util.List;

public class ProfileModule implements IModule {
    @Override
    public List<ICreator<?>> getServiceCreators() {
        // If PatchProxy reports a patch for this method, accessDispatch supplies the list and no
        // new list is built; both calls must pass the same method id and signature arguments.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3579, new Class[0], List.class)){
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3579, new Class[0], List.class);
        }
        List<ICreator<?>> mServiceCreators = new ArrayList<>();
        mServiceCreators.add(new ServiceCreator(ProfileServiceFactory.getInstance(), ProfileService.class));
        return mServiceCreators;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
