// Stand-in for com.baidu.swan.facade.adaptation.MenuType (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.adaptation;

public class MenuType {
    public static Object TYPE_TEXT;

    public static boolean TYPE_IMAGE;
}
