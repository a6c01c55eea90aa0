// Stand-in for com.baidu.swan.apps.api.module.system.AbsSystemApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.system;

public class AbsSystemApi {
}
