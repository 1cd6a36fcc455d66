/*
 * Supplies a ServiceCreator that pairs the PushMessageHandler interface with the single instance
 * from PushUIServiceFactory.getInstance(), appending it to the module's list field on each call
 * and returning that list.
 */
package com.evsaria.android.m_pushui.impl;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.evsaria.android.i_push.PushMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class PushUIModule implements IModule {
    private List<ICreator<?>> mServiceCreators = new ArrayList<>();

    @Override
    public List<ICreator<?>> getServiceCreators() {
        mServiceCreators.add(new ServiceCreator(PushUIServiceFactory.getInstance(), PushMessageHandler.class));
        return mServiceCreators;
    }
}
