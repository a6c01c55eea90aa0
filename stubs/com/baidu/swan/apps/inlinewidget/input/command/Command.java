// Stand-in for com.baidu.swan.apps.inlinewidget.input.command.Command (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidget.input.command;

public class Command {
    public Object what;

    public Object arg1;

    public boolean arg2;

    public Object arg3;

    public boolean arg4;
}
