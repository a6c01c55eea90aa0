// Stand-in for com.baidu.swan.pms.solib.SoPkgInstaller (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.solib;

public class SoPkgInstaller {
}
