// Stands in for the service index that the pyramid IoC runtime's annotation processor generates in the host app from
// its @ServiceProvider fetchers (outside SDK). Each fetcher the app's tree holds for the live plugin is named here;
// the ones present are registered under the SERVICE_REFERENCE of the service type they make.
package com.baidu.searchbox.live;

import com.baidu.pyramid.runtime.service.CachedServiceFetcher;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.pyramid.runtime.service.ServiceReference;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class LiveServiceIndex {
    private static final String[] FETCHERS = {
            "com.baidu.newbridge.live.fetcher.AbConfigFetcher",
            "com.baidu.newbridge.live.fetcher.AccountInfoFetcher",
            "com.baidu.newbridge.live.fetcher.AppInfoFetcher",
            "com.baidu.newbridge.live.fetcher.EventDispatcherServiceFetcher",
            "com.baidu.newbridge.live.fetcher.FloatingFetcher",
            "com.baidu.newbridge.live.fetcher.LiveCustomSettingFetcher",
            "com.baidu.newbridge.live.fetcher.LiveLocationServiceFetcher",
            "com.baidu.newbridge.live.fetcher.LivePermissionFetcher",
            "com.baidu.newbridge.live.fetcher.LiveSessionServiceFetcher",
            "com.baidu.newbridge.live.fetcher.NetWorkAgentFetcher",
            "com.baidu.newbridge.live.fetcher.RouterFetcher",
            "com.baidu.newbridge.live.fetcher.ShareFetcher",
            "com.baidu.newbridge.live.fetcher.ToastFetcher",
            "com.baidu.newbridge.live.imp.haokan.player.liveplayer.HKLivePlayerFetcher",
            "com.baidu.searchbox.live.interfaces.defaultimpl.service.MultiPluginManagerServiceFetcher",
    };
    private static boolean registered;

    private LiveServiceIndex() {
    }

    public static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        for (String name : FETCHERS) {
            try {
                Class<?> fetcherClass = Class.forName(name);
                Type superType = fetcherClass.getGenericSuperclass();
                if (!(superType instanceof ParameterizedType)) {
                    continue;
                }
                Class<?> serviceType = (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[0];
                ServiceReference reference = (ServiceReference) serviceType.getField("SERVICE_REFERENCE").get(null);
                ServiceManager.registerService(reference, (CachedServiceFetcher<?>) fetcherClass.newInstance());
            } catch (ClassNotFoundException e) {
                // this fetcher is not in the build
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
