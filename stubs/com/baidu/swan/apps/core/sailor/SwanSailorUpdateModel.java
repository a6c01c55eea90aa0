// Stand-in for com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.sailor;

public class SwanSailorUpdateModel {
}
