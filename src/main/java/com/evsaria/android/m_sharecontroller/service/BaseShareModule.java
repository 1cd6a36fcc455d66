/*
 * Supplies a ServiceCreator that pairs IBaseShareService with a ShareServiceImpl; unlike the
 * factory-backed modules, a fresh implementation object is constructed on every getServiceCreators
 * call and appended to the list field.
 */
package com.evsaria.android.m_sharecontroller.service;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.evsaria.android.i_sharecontroller.IBaseShareService;

import java.util.ArrayList;
import java.util.List;

public class BaseShareModule implements IModule {

    private List<ICreator<?>> updateServer = new ArrayList<>();

    public BaseShareModule(){
    }

    @Override
    public List<ICreator<?>> getServiceCreators() {
        updateServer.add(new ServiceCreator(new ShareServiceImpl(), IBaseShareService.class));
        return updateServer;
    }
}
