// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppQRCode (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppQRCode {
}
