// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;

import java.util.Map;

/** The engine's extension point: V8 APIs (a), scheme actions (b), WebView APIs (c), extra services (d). */
public interface ISwanAppExtension {
    Map<String, Object> a(ISwanApiContext context);

    void b(UnitedSchemeSwanAppDispatcher dispatcher);

    Map<String, Object> c(ISwanApiContext context);

    Map<Class, Object> d();
}
