// Stand-in for the pyramid IoC runtime's service registry (outside SDK). The real runtime fills it from code its
// annotation processor generates for each @ServiceProvider; here the host that needs a service registers its fetcher.
package com.baidu.pyramid.runtime.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private static final Map<ServiceReference, CachedServiceFetcher<?>> FETCHERS = new HashMap<>();

    public static synchronized void registerService(ServiceReference reference, CachedServiceFetcher<?> fetcher) {
        FETCHERS.put(reference, fetcher);
    }

    public static synchronized Object getService(ServiceReference reference) {
        CachedServiceFetcher<?> fetcher = FETCHERS.get(reference);
        return fetcher == null ? null : fetcher.getService();
    }
}
