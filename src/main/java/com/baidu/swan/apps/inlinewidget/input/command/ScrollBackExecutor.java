/*
 * Handles the "pageScrollBack" command: it logs the command's what value without extra detail and
 * then tells the target inline input widget to scroll the page back.
 */
package com.baidu.swan.apps.inlinewidget.input.command;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.inlinewidget.BaseCommandExecutor;
import com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget;
import com.baidu.webkit.sdk.plugin.ZeusPlugin;

/**
 * 输入框同层渲染 pageScrollBack 指令执行类
 */
public class ScrollBackExecutor extends BaseCommandExecutor<SwanInlineInputWidget> {
    @Override
    public void execute(@NonNull ZeusPlugin.Command command, @NonNull SwanInlineInputWidget target) {
        logCommand(target, command.what, null, false);
        // No command arguments are read here; arg1 to arg4 are ignored.
        target.scrollBack();
    }

    @NonNull
    @Override
    public String getCommandName() {
        return "pageScrollBack";
    }
}
