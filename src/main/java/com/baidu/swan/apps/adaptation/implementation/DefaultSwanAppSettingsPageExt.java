/*
 * Supplies the settings-page extension with an init that does no work, so calling it has no effect
 * and needs no earlier setup.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSettingsPageExt;

public class DefaultSwanAppSettingsPageExt implements ISwanAppSettingsPageExt {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppSettingsPageExt
    public void init() {
    }
}
