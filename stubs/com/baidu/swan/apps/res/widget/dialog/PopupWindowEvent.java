// Stand-in for com.baidu.swan.apps.res.widget.dialog.PopupWindowEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.dialog;

public class PopupWindowEvent {

    public static boolean DISMISS_EVENT;

    public static boolean SHOW_EVENT;
}
