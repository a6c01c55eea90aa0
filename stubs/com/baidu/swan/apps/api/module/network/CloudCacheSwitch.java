// Stand-in for com.baidu.swan.apps.api.module.network.CloudCacheSwitch (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.network;

public class CloudCacheSwitch {
    public static class State {
    }
}
