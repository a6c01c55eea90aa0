// Stand-in for com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidget.input;

public class SwanInlineInputWidget {

    public void hideCustomKeyboard() {
    }

    public void release() {
    }

    public void scrollBack() {
    }

    public void scrollUp(int top, int inputHeight, int keyboardHeight, int cursorSpacing) {
    }

    public void showCustomKeyboard(int keyboardType) {
    }
}
