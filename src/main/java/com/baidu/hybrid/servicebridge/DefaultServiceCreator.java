/*
 * Builds a fresh instance on every call and casts it to the requested service kind, so one creator
 * can serve either kind of registration.
 */
package com.baidu.hybrid.servicebridge;

/** Creates a registered service by its class's public no-argument constructor. */
@SuppressWarnings("rawtypes")
class DefaultServiceCreator<T> implements MajorServiceCreator, MinorServiceCreator {
    private final Class<T> serviceClass;

    DefaultServiceCreator(Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    private T create() {
        try {
            // Any failure, including a missing or non-public no-argument constructor, surfaces as
            // an IllegalStateException naming the class.
            return serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
    }

    @Override
    public MajorService createMajorService() {
        // A class that does not implement MajorService fails here with a ClassCastException.
        return (MajorService) create();
    }

    @Override
    public MinorService createMinorService() {
        return (MinorService) create();
    }
}
