/*
 * Combines the private and host extensions into one set for the runtime. The two API methods fetch
 * each adapter's map, skip nulls and copy both into a fresh HashMap, private first and host
 * second. On a shared key the host value wins: if both supply "x", the host entry is kept. b lets
 * the private adapter register with the dispatcher before the host adapter.
 */
package com.baidu.swan.facade.extension;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 小程序API扩展实现
 */
@Service
@Singleton
public class SwanAppExtendSchemeImpl implements ISwanAppExtension {

    @Override
    public Map<String, Object> a(@NonNull ISwanApiContext context) {
        Map<String, Object> privateExt =
                HostExtensionManager.getPrivateExtensionAdapter().a(context);
        Map<String, Object> hostExt =
                HostExtensionManager.getHostExtensionAdapter()
                        .a(context);
        // A new map is returned even when both adapters give null, so callers get an empty map
        // rather than null.
        Map<String, Object> apis = new HashMap<>();
        if (privateExt != null) {
            apis.putAll(privateExt);
        }
        if (hostExt != null) {
            apis.putAll(hostExt);
        }

        return apis;
    }

    @Override
    public void b(UnitedSchemeSwanAppDispatcher dispatcher) {
        HostExtensionManager.getPrivateExtensionAdapter().b(dispatcher);
        HostExtensionManager.getHostExtensionAdapter().b(dispatcher);
    }

    @Override
    public Map<String, Object> c(@NonNull ISwanApiContext context) {
        Map<String, Object> privateExt = HostExtensionManager.getPrivateExtensionAdapter().c(context);
        Map<String, Object> hostExt = HostExtensionManager.getHostExtensionAdapter().c(context);
        Map<String, Object> apis = new HashMap<>();
        if (privateExt != null) {
            apis.putAll(privateExt);
        }
        if (hostExt != null) {
            apis.putAll(hostExt);
        }
        return apis;
    }

    @Override
    public Map<Class, Object> d() {
        // Returns null rather than an empty map.
        return null;
    }
}
