// Stand-in for com.baidu.swan.apps.api.SwanApi$$ModulesProvider (the engine's generated API-module provider, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api;

import com.baidu.swan.apps.api.base.ISwanApiContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the API modules of a runtime (V8 or WebView), each under its module name; a module class
 * that is not in the build is skipped.
 */
public class SwanApi$$ModulesProvider {
    private static final String[] V8_MODULES = {"Basic", "Bookshelf", "Canvas", "Coupon", "Favorite", "File",
            "GameCenter", "HostDownloadManager", "Image", "Network", "NewInlineWidget", "Payment", "Plugin",
            "Prefetch", "Preload", "Storage", "Subscription"};
    private static final String[] WEBVIEW_MODULES = {"Basic", "Bookshelf", "Canvas", "Coupon", "Favorite", "File",
            "GameCenter", "HostDownloadManager", "Image", "Network", "NewInlineWidget", "Payment", "Plugin",
            "Prefetch", "StatisticEvent", "Storage"};

    public static Map<String, Object> getV8ApiModules(ISwanApiContext context) {
        return build(V8_MODULES, "V8Module", context);
    }

    public static Map<String, Object> getWebviewApiModules(ISwanApiContext context) {
        return build(WEBVIEW_MODULES, "WebviewModule", context);
    }

    private static Map<String, Object> build(String[] names, String suffix, ISwanApiContext context) {
        Map<String, Object> modules = new HashMap<>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName("com.baidu.swan.apps.api.SwanApi$$" + name + suffix);
                modules.put(name, type.getConstructor(ISwanApiContext.class).newInstance(context));
            } catch (ReflectiveOperationException e) {
                // module not in this build
            }
        }
        return modules;
    }
}
