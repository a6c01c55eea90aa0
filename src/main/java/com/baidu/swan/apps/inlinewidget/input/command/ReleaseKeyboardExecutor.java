/*
 * Handles the "releasekeyboard" command by logging the command's what value with no extra message
 * and then calling release on the target inline input widget.
 */
package com.baidu.swan.apps.inlinewidget.input.command;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.inlinewidget.BaseCommandExecutor;
import com.baidu.swan.apps.inlinewidget.input.SwanInlineInputWidget;
import com.baidu.webkit.sdk.plugin.ZeusPlugin;

/**
 * 输入框同层渲染 releaseKeyboard指令执行类
 */
public class ReleaseKeyboardExecutor extends BaseCommandExecutor<SwanInlineInputWidget> {

    @Override
    public void execute(@NonNull ZeusPlugin.Command command, @NonNull SwanInlineInputWidget target) {
        // Logging runs before release, so the command is recorded even if release throws.
        logCommand(target, command.what, null, false);
        target.release();
    }

    @NonNull
    @Override
    public String getCommandName() {
        return "releasekeyboard";
    }
}
