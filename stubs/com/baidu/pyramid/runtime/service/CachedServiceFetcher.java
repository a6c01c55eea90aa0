// Stand-in for the pyramid IoC runtime's fetcher base (outside SDK): makes the service once and keeps it.
package com.baidu.pyramid.runtime.service;

public abstract class CachedServiceFetcher<T> {
    private T service;

    public abstract T createService() throws ServiceNotFoundException;

    public synchronized T getService() {
        if (service == null) {
            try {
                service = createService();
            } catch (ServiceNotFoundException e) {
                return null;
            }
        }
        return service;
    }
}
