/*
 * Declares the host-side extension adapter and a nested default that adds nothing: both map
 * methods return null and b leaves the dispatcher untouched. SwanAppExtendSchemeImpl skips null
 * maps, so this default contributes no APIs.
 */
package com.baidu.swan.facade.extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;

import java.util.Map;

public interface IHostExtensionAdapter extends ISwanExtensionAdapter {
    class DefaultHostExtensionAdapter implements IHostExtensionAdapter {

        @Nullable
        @Override
        public Map<String, Object> a(@NonNull ISwanApiContext context) {
            return null;
        }

        @Override
        public void b(UnitedSchemeSwanAppDispatcher dispatcher) {
        }

        @Nullable
        @Override
        public Map<String, Object> c(@NonNull ISwanApiContext context) {
            return null;
        }
    }
}
