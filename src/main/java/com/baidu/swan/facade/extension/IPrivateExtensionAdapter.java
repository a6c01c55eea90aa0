/*
 * Declares the private extension adapter with a nested default that registers an AdRequestAction,
 * built around the same dispatcher, through the dispatcher's m method. Its two map methods return
 * null, which SwanAppExtendSchemeImpl skips when merging.
 */
package com.baidu.swan.facade.extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;
import com.baidu.swan.facade.ad.AdRequestAction;

import java.util.Map;

public interface IPrivateExtensionAdapter extends ISwanExtensionAdapter {
    class DefaultPrivateExtensionAdapter implements IPrivateExtensionAdapter {

        @Override
        public void b(UnitedSchemeSwanAppDispatcher dispatcher) {
            dispatcher.m(new AdRequestAction(dispatcher));
        }

        @Nullable
        @Override
        public Map<String, Object> a(@NonNull ISwanApiContext context) {
            return null;
        }

        @Nullable
        @Override
        public Map<String, Object> c(@NonNull ISwanApiContext context) {
            return null;
        }
    }
}
