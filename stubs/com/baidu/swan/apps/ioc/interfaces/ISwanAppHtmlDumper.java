// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppHtmlDumper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppHtmlDumper {

    ISwanAppHtmlDumper DEFAULT = null;
}
