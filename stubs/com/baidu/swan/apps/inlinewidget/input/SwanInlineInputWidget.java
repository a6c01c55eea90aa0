// Stand-in for com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidget.input;

public class SwanInlineInputWidget {

    public void hideCustomKeyboard() {
    }

    public void release() {
    }

    public void scrollBack() {
    }

    public void scrollUp(int p0, int p1, int p2, int p3) {
    }

    public void showCustomKeyboard(int p0) {
    }
}
