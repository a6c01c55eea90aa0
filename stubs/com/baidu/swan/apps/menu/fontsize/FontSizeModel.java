// Stand-in for com.baidu.swan.apps.menu.fontsize.FontSizeModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.menu.fontsize;

public class FontSizeModel {
}
