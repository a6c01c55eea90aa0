// Stand-in for com.baidu.swan.apps.inlinewidget.BaseCommandExecutor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidget;

import com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget;
import com.baidu.webkit.sdk.plugin.ZeusPlugin;

public class BaseCommandExecutor {
    public String getCommandName() { return null;
    }

    public void execute(ZeusPlugin.Command command, SwanInlineInputWidget target) {
    }

}
