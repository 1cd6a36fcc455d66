/*
 * Registers the message service by pairing a new MessageServiceImpl with the MessageService
 * interface, appending it to a list kept in the module instance.
 */
package com.evsaria.android.m_message;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.i_message.MessageService;

import java.util.ArrayList;
import java.util.List;

public class MessageModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ICreator<?>> mServiceCreators = new ArrayList<>();

    @Override
    public List<ICreator<?>> getServiceCreators() {
        // If the static redirect supports this method, its list is returned instead and nothing is
        // appended to the field list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3032, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3032, new Class[0], List.class);
        }
        mServiceCreators.add(new ServiceCreator(new MessageServiceImpl(), MessageService.class));
        return mServiceCreators;
    }
}
