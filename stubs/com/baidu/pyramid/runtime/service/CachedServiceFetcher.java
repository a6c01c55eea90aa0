// Stand-in for com.baidu.pyramid.runtime.service.CachedServiceFetcher (the pyramid service runtime, not in the tree): only the members the tree uses.
package com.baidu.pyramid.runtime.service;

/** Creates its service once, on the first getService call. */
public abstract class CachedServiceFetcher<T> {
    private T service;

    public abstract T createService() throws ServiceNotFoundException;

    public synchronized T getService() {
        if (service == null) {
            service = createService();
        }
        return service;
    }
}
