// Stand-in for com.baidu.swan.facade.picture.adaptation.FacadeSwanAppImageImpl_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.picture.adaptation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppImage;

public class FacadeSwanAppImageImpl_Factory {

    public static ISwanAppImage getInstance() { return null;
    }
}
