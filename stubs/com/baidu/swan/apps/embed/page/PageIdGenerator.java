// Stand-in for com.baidu.swan.apps.embed.page.PageIdGenerator (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.embed.page;

public class PageIdGenerator {

    public static void generate() {
    }
}
