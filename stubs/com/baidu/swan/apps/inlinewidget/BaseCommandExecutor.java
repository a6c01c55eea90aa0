// Stand-in for com.baidu.swan.apps.inlinewidget.BaseCommandExecutor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidget;

public class BaseCommandExecutor {
}
