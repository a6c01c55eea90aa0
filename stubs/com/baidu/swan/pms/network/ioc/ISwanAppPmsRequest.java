// Stand-in for com.baidu.swan.pms.network.ioc.ISwanAppPmsRequest (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network.ioc;

public interface ISwanAppPmsRequest {
}
