package com.bytedance.ies.sm.service;

import com.bytedance.ies.sm.service.creator.ICreator;

import java.util.List;

/** Stand-in: a module hands the service manager the creators of the services it supplies. */
public interface IModule {
    List<ICreator<?>> getServiceCreators();
}
