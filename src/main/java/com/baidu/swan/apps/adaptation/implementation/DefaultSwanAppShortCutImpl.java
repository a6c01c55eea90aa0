/*
 * Shortcut configuration that always reports shortcuts as disabled, without reading any state or
 * settings.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppShortCut;

public class DefaultSwanAppShortCutImpl implements ISwanAppShortCut {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppShortCut
    public boolean isShortCutEnabled() {
        return false;
    }
}
