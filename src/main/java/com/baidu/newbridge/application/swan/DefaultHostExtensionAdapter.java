/*
 * Supplies the Swan framework with host extensions through IHostExtensionAdapter. Methods a and c
 * return API module maps for the V8 and webview runtimes, both read from SwanApi$$ModulesProvider
 * with the caller's context, and b adds one NaPowerAction to a scheme dispatcher.
 */
package com.baidu.newbridge.application.swan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.newbridge.application.swan.exaction.NaPowerAction;
import com.baidu.pyramid.annotation.Service;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;
import com.baidu.swan.facade.extension.IHostExtensionAdapter;

import java.util.Map;

/**
 * 添加扩展方法提供类
 */
@Service
public class DefaultHostExtensionAdapter implements IHostExtensionAdapter {
    /**
     * 获取V8环境的API
     */
    @Nullable
    @Override
    public Map<String, Object> a(@NonNull ISwanApiContext apiContext) {
        // Pure delegation. The provider's map, possibly null as the annotation allows, goes back
        // to the caller directly.
        return com.baidu.swan.apps.api.SwanApi$$ModulesProvider.getV8ApiModules(apiContext);
    }
    
    /**
     * 注册scheme协议拦截通道
     */
    @Override
    public void b(UnitedSchemeSwanAppDispatcher dispatcher) {
        // The NaPowerAction is built around the same dispatcher it is then passed to through m.
        dispatcher.m(new NaPowerAction(dispatcher));
    }
    
    /**
     * 获取混合模式(webView)的API
     */
    @Nullable
    @Override
    public Map<String, Object> c(@NonNull ISwanApiContext apiContext) {
        return com.baidu.swan.apps.api.SwanApi$$ModulesProvider.getWebviewApiModules(apiContext);
    }
}
