package com.bytedance.ies.sm.service.creator;

/**
 * Stand-in: pairs a service type with either the service itself or a factory ({@link ICreator})
 * that makes it on first use.
 */
public class ServiceCreator<T> implements ICreator<T> {
    private final Object instanceOrFactory;
    private final Class<T> serviceClass;

    public ServiceCreator(Object instanceOrFactory, Class<T> serviceClass) {
        this.instanceOrFactory = instanceOrFactory;
        this.serviceClass = serviceClass;
    }

    @Override
    public Class<T> getServiceClass() {
        return serviceClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T create() {
        if (instanceOrFactory instanceof ICreator) {
            return ((ICreator<T>) instanceOrFactory).create();
        }
        return (T) instanceOrFactory;
    }
}
