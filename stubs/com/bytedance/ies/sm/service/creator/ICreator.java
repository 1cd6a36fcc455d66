package com.bytedance.ies.sm.service.creator;

/**
 * Stand-in for the service manager's creator: it names the service type it answers for and makes
 * the service. A factory handed to {@link ServiceCreator} is itself a creator.
 */
public interface ICreator<T> {
    Class<T> getServiceClass();

    T create();
}
