/*
 * Supplies a ServiceCreator that pairs the PushService interface with the single instance from
 * PushServiceFactory.getInstance(), appending it to the module's list field on each call and
 * returning that list.
 */
package com.evsaria.android.m_push.impl;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.evsaria.android.i_push.PushService;

import java.util.ArrayList;
import java.util.List;

public class PushModule implements IModule {
    private List<ICreator<?>> mServiceCreators = new ArrayList<>();

    @Override
    public List<ICreator<?>> getServiceCreators() {
        mServiceCreators.add(new ServiceCreator(PushServiceFactory.getInstance(), PushService.class));
       return mServiceCreators;
    }
}
