// Stand-in for com.baidu.swan.facade.init.delayinit.SwanAppLaunchStateImplImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.init.delayinit;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLaunchState;

public class SwanAppLaunchStateImplImpl implements ISwanAppLaunchState {
}
