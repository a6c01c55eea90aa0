// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanSailor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.pms.solib.SoPkgInstaller;

import com.baidu.swan.apps.core.sailor.SwanSailorInstallListener;
import com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel;

public interface ISwanSailor {
    SoPkgInstaller getSoPkgInstaller();

    void installSoPkg(SwanSailorUpdateModel updateModel, SwanSailorInstallListener listener);

    boolean isSoUpdateEnabled();

    boolean isSoPkgEnabled();

}
