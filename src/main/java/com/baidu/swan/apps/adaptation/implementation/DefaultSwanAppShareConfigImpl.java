/*
 * Share configuration that always reports sharing as enabled, without reading any state or
 * settings.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppShareConfig;

public class DefaultSwanAppShareConfigImpl implements ISwanAppShareConfig {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppShareConfig
    public boolean isShareEnabled() {
        return true;
    }
}
