/*
 * Combines several interceptors into one: each query asks the registered interceptors in the order
 * they were added and returns the first non-null hooker. Interceptors are held only through weak
 * references, so one that nothing else references can disappear and is pruned during the next
 * walk. The list keeps the order, and the WeakHashMap finds an interceptor's reference for
 * removal. Both change only under the list's lock.
 */
package com.baidu.hybrid.servicebridge.data;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class AsyncDataHookerInterceptorSet implements AsyncDataHookerInterceptor {

    public final static String TAG = "AsyncDataHookerInterceptorSet";

    /**
     * The order of this list is the order in which interceptors are asked.
     */
    private final List<WeakReference<AsyncDataHookerInterceptor>> interceptors = new LinkedList<WeakReference<AsyncDataHookerInterceptor>>();
    private final Map<AsyncDataHookerInterceptor,WeakReference<AsyncDataHookerInterceptor>> interceptorWeakMap = new WeakHashMap<AsyncDataHookerInterceptor, WeakReference<AsyncDataHookerInterceptor>>();

    public AsyncDataHookerInterceptorSet() {
    }

    public void addAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor) {
        synchronized (interceptors) {
            WeakReference<AsyncDataHookerInterceptor> weakReference = new WeakReference<AsyncDataHookerInterceptor>(interceptor);
            interceptors.add(weakReference);
            // Adding the same interceptor twice leaves two list entries while the map keeps only
            // the newer reference, so one removal drops just that newer entry.
            interceptorWeakMap.put(interceptor,weakReference);
        }
    }

    public void removeAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor) {
        synchronized (interceptors) {
            // Looks up the exact WeakReference added for this interceptor, because the list
            // compares references by identity.
            WeakReference<AsyncDataHookerInterceptor> weakReference = interceptorWeakMap.remove(interceptor);
            if (weakReference == null) {
                return;
            }
            interceptors.remove(weakReference);
        }
    }

    @Override
    public AsyncDataHooker interceptor(String tag, boolean found) {
        return firstHooker(false, tag, found);
    }

    @Override
    public AsyncDataHooker onGetAsyncDataHookerFailed(String tag, boolean isNoFound) {
        return firstHooker(true, tag, isNoFound);
    }

    /**
     * Asks each interceptor in turn, through onGetAsyncDataHookerFailed when failed is true and
     * through interceptor otherwise.
     */
    private AsyncDataHooker firstHooker(boolean failed, String tag, boolean flag) {
        Iterator<WeakReference<AsyncDataHookerInterceptor>> iterator = null;
        synchronized (interceptors) {
            // The walk, and the pruning in it, runs under the lock that guards every mutation.
            iterator = interceptors.iterator();
            if (iterator == null) {
                return null;
            }
            while (iterator.hasNext()) {
                WeakReference<AsyncDataHookerInterceptor> weakReference = iterator.next();
                if (weakReference == null) {
                    iterator.remove();
                    continue;
                }
                AsyncDataHookerInterceptor interceptor = weakReference.get();
                if (interceptor == null) {
                    iterator.remove();
                    continue;
                }
                // The flag is forwarded unchanged. Interceptors run while the lock is held, so add
                // or remove calls from other threads wait until the walk ends. A callback that
                // changes the set on this thread alters the list in the middle of the iteration.
                AsyncDataHooker hooker = failed ? interceptor.onGetAsyncDataHookerFailed(tag, flag)
                        : interceptor.interceptor(tag, flag);
                if (null != hooker) {
                    // Once one interceptor returns a hooker, the later ones are not asked.
                    return hooker;
                }
            }
        }
        return null;
    }
}
