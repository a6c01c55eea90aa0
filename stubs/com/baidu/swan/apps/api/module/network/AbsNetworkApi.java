// Stand-in for com.baidu.swan.apps.api.module.network.AbsNetworkApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.network;

public class AbsNetworkApi {
}
