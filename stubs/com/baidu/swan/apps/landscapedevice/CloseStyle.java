// Stand-in for com.baidu.swan.apps.landscapedevice.CloseStyle (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.landscapedevice;

public class CloseStyle {
    public static boolean CLOSE_AT_RIGHT;
}
