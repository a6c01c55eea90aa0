/*
 * Reports so-library support as on and builds the path of the libcom.baidu.zeus.so file from
 * SwanSailorHelper state. getSoPaths supplies no list and returns null.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager;
import com.baidu.swan.apps.core.sailor.SwanSailorHelper;

import java.io.File;

public class DefaultSwanAppSoManager implements ISwanAppSoManager {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager
    public boolean isSoEnabled() {
        return true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager
    public String getSoPath() {
        // Returns null when SwanSailorHelper.c() is false, before any path is built.
        if (!SwanSailorHelper.c()) {
            return null;
        }
        // When d() is true the directory comes from b(); otherwise the static field e is used.
        if (SwanSailorHelper.d()) {
            return SwanSailorHelper.b() + File.separator + "libcom.baidu.zeus.so";
        }
        return SwanSailorHelper.e + File.separator + "libcom.baidu.zeus.so";
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager
    public String[] getSoPaths() {
        return null;
    }
}
