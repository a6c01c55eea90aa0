/*
 * Teen-mode provider that always reports teen mode as off. Its status string is the fixed "0",
 * which goes with false from isTeenMode.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppTeenMode;

public class DefaultSwanAppTeenModeImpl implements AbsSwanAppTeenMode {
    @Override // com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppTeenMode
    public boolean isTeenMode() {
        return false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppTeenMode
    public String getTeenModeStatus() {
        return "0";
    }
}
