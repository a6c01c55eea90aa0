// Stand-in for com.baidu.webkit.sdk.plugin.ZeusPlugin (the browser kernel's plugin interface, not in the tree): only the members the tree uses.
package com.baidu.webkit.sdk.plugin;

/** A native plugin of the kernel; a Command is one call from the page (what: its name, arg1-arg4: numbers). */
public class ZeusPlugin {
    public static class Command {
        public String what;
        public int arg1;
        public int arg2;
        public int arg3;
        public int arg4;
        public Object obj;
    }
}
