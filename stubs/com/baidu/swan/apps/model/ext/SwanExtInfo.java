// Stand-in for com.baidu.swan.apps.model.ext.SwanExtInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.model.ext;

public class SwanExtInfo {

    public static Object getInstance() { return null;
    }
}
