/*
 * Handles the "showsoftkeyboard" command: it takes the keyboard type from the command's arg1, logs
 * it as "Type:" followed by the number, and asks the target widget to show its custom keyboard of
 * that type.
 */
package com.baidu.swan.apps.inlinewidget.input.command;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.inlinewidget.BaseCommandExecutor;
import com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget;
import com.baidu.webkit.sdk.plugin.ZeusPlugin;

/**
 * 输入框同层渲染 showCustomKeyboard指令执行类
 */
public class ShowCustomKeyboardExecutor extends BaseCommandExecutor<SwanInlineInputWidget> {

    @Override
    public void execute(@NonNull ZeusPlugin.Command command, @NonNull SwanInlineInputWidget target) {
        // arg1 is forwarded without any range check.
        int keyboardType = command.arg1;
        logCommand(target, command.what, "Type:" + keyboardType, false);
        target.showCustomKeyboard(keyboardType);
    }

    @NonNull
    @Override
    public String getCommandName() {
        return "showsoftkeyboard";
    }
}
