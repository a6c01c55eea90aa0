/*
 * Handles the "hidekeyboard" command for an inline input widget: it logs the command's what value
 * with no extra message and then asks the target widget to hide its custom keyboard.
 */
package com.baidu.swan.apps.inlinewidget.input.command;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.inlinewidget.BaseCommandExecutor;
import com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget;
import com.baidu.webkit.sdk.plugin.ZeusPlugin;

/**
 * 输入框同层渲染 hideCustomKeyboard指令执行类
 */
public class HideCustomKeyboardExecutor extends BaseCommandExecutor<SwanInlineInputWidget> {

    @Override
    public void execute(@NonNull ZeusPlugin.Command command, @NonNull SwanInlineInputWidget target) {
        logCommand(target, command.what, null, false);
        target.hideCustomKeyboard();
    }

    @NonNull
    @Override
    public String getCommandName() {
        // The returned name is "hidekeyboard", which does not follow the showCustomKeyboard
        // wording of the class.
        return "hidekeyboard";
    }
}
