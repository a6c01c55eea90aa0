// Stand-in for com.baidu.swan.apps.extcore.model.ExtensionCore (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.extcore.model;

public class ExtensionCore {
}
