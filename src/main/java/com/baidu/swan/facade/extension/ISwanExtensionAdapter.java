package com.baidu.swan.facade.extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;

import java.util.Map;

/**
 * Package-private base shared by the host and private adapters. a and c may return null, and
 * SwanAppExtendSchemeImpl treats null as no entries.
 */
interface ISwanExtensionAdapter {

    /**
     * SwanAPI扩展入口提供给宿主运行时调用
     *
     * @param context context
     * @return Map<String, Object> Map<String, Object>
     */
    @Nullable
    Map<String, Object> a(@NonNull ISwanApiContext context);

    /**
     * US扩展入口提供给宿主运行时调用
     *
     * @param dispatcher dispatcher
     */
    void b(UnitedSchemeSwanAppDispatcher dispatcher);

    /**
     * SwanRuntimeAPI扩展入口提供给宿主运行时调用
     *
     * @param context context
     * @return Map<String, Object> Map<String, Object>
     */
    @Nullable
    Map<String, Object> c(@NonNull ISwanApiContext context);

}
