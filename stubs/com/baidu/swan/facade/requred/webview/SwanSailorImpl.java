// Stand-in for com.baidu.swan.facade.requred.webview.SwanSailorImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.requred.webview;

import com.baidu.swan.pms.solib.SoPkgInstaller;

import com.baidu.swan.apps.core.sailor.SwanSailorInstallListener;
import com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel;

import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;

public class SwanSailorImpl implements ISwanSailor {

    @Override
    public boolean isSoPkgEnabled() { return false;
    }

    @Override
    public boolean isSoUpdateEnabled() { return false;
    }

    @Override
    public void installSoPkg(SwanSailorUpdateModel updateModel, SwanSailorInstallListener listener) {
    }

    @Override
    public SoPkgInstaller getSoPkgInstaller() { return null;
    }
}
