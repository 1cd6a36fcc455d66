/*
 * Supplies the creator that pairs UpdateService with the UpdateServiceFactory singleton.
 */
package com.evsaria.android.m_update;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.i_update.UpdateService;

import java.util.ArrayList;
import java.util.List;

public class UpdateModule implements IModule {
    @Override
    public List<ICreator<?>> getServiceCreators() {
        // When PatchProxy.isSupport reports a patch for this method, accessDispatch produces the
        // returned list and the list field is left untouched; both calls must carry the same
        // method id, empty argument arrays and List return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3249, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3249, new Class[0], List.class);
        } else {
            updateServer.add(new ServiceCreator(UpdateServiceFactory.getInstance(), UpdateService.class));
            return updateServer;
        }
    }

    private List<ICreator<?>> updateServer = new ArrayList();
    /**
     * Static with no initializer, so it is null until something outside this class assigns it;
     * isSupport receives it as the patch holder.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
