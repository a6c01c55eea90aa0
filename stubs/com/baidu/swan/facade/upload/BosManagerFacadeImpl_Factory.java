// Stand-in for com.baidu.swan.facade.upload.BosManagerFacadeImpl_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.upload;

import com.baidu.swan.apps.upload.IBosManager;

public class BosManagerFacadeImpl_Factory {

    public static IBosManager getInstance() { return null;
    }
}
