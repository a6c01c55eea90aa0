/*
 * Handles the "pageScrollUp" command by reading four integer arguments, converting the two given
 * in dp to pixels, logging all four and passing them to the target widget's scrollUp.
 */
package com.baidu.swan.apps.inlinewidget.input.command;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.inlinewidget.BaseCommandExecutor;
import com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.webkit.sdk.plugin.ZeusPlugin;

/**
 * 输入框同层渲染 pageScrollUp 指令执行类
 */
public class ScrollUpExecutor extends BaseCommandExecutor<SwanInlineInputWidget> {
    @Override
    public void execute(@NonNull ZeusPlugin.Command command, @NonNull SwanInlineInputWidget target) {
        int top = command.arg1;
        // Only arg2 and arg4 arrive in dp and are converted; arg1 and arg3 are passed on as
        // received.
        int inputHeight = SwanAppUIUtils.dp2px(command.arg2);
        int keyboardHeight = command.arg3;
        int cursorSpacing = SwanAppUIUtils.dp2px(command.arg4);

        // The log shows values after conversion, so inputHeight and cursorSpacing appear in
        // pixels.
        String msg = "(top, inputHeight, keyboardHeight, cursorSpacing) "
                + top + ", " + inputHeight + ", " + keyboardHeight + ", " + cursorSpacing;
        logCommand(target, command.what, msg, false);
        target.scrollUp(top, inputHeight, keyboardHeight, cursorSpacing);
    }

    @NonNull
    @Override
    public String getCommandName() {
        return "pageScrollUp";
    }
}
