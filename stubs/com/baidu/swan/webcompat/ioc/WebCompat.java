// Stand-in for com.baidu.swan.webcompat.ioc.WebCompat (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.webcompat.ioc;

public class WebCompat {
    public static class urlConverter {
    }
}
