// Stand-in for com.baidu.webkit.sdk.plugin.ZeusPlugin (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.webkit.sdk.plugin;

public class ZeusPlugin {
    public static class Command {
    }
}
