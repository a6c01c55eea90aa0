// Stand-in for com.baidu.swan.apps.inlinewidget.input.keyboard.Companion (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidget.input.keyboard;

public class Companion {
    public static Object getDefault() { return null;
    }
}
