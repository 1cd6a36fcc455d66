/*
 * Registers the accuse service with the service manager by pairing the AccuseServiceImpl singleton
 * with the AccuseService interface.
 */
package com.evsaria.android.m_accuse;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.evsaria.android.i_accuse.AccuseService;

import java.util.ArrayList;
import java.util.List;

public class AccuseModule implements IModule {

    private List<ICreator<?>> mServiceCreators = new ArrayList<>();

    @Override
    public List<ICreator<?>> getServiceCreators() {
        // Each call appends another creator to the field list and returns that same list.
        mServiceCreators.add(new ServiceCreator(AccuseServiceImpl.getInstance(), AccuseService.class));
        return mServiceCreators;
    }
}
