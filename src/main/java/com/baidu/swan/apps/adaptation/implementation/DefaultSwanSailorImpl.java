/*
 * So-package provider that reports package use and updates as enabled. It treats every install
 * request as having succeeded, without reading the update model. It exposes no SoPkgInstaller.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;
import com.baidu.swan.apps.core.sailor.SwanSailorInstallListener;
import com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel;
import com.baidu.swan.pms.solib.SoPkgInstaller;

public class DefaultSwanSailorImpl implements ISwanSailor {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanSailor
    public boolean isSoPkgEnabled() {
        return true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanSailor
    public boolean isSoUpdateEnabled() {
        return true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanSailor
    public void installSoPkg(SwanSailorUpdateModel updateModel, SwanSailorInstallListener listener) {
        // onSuccess fires synchronously on the caller's thread. A null listener is skipped, which
        // leaves the call with no effect.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanSailor
    public SoPkgInstaller getSoPkgInstaller() {
        // Callers receive null here and must check before using the installer.
        return null;
    }
}
