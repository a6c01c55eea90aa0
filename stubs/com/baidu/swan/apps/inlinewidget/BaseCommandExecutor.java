// Stand-in for com.baidu.swan.apps.inlinewidget.BaseCommandExecutor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidget;

import android.util.Log;

import com.baidu.webkit.sdk.plugin.ZeusPlugin;

/** Runs one kind of command on an inline widget (the target), found by its command name. */
public abstract class BaseCommandExecutor<T> {
    public abstract void execute(ZeusPlugin.Command command, T target);

    public abstract String getCommandName();

    public void logCommand(T target, String command, String info, boolean always) {
        Log.d("InlineWidget", command + (info == null ? "" : " " + info) + " on " + target);
    }
}
