// Stand-in for com.baidu.searchbox.bdeventbus.BdEventBus (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.bdeventbus;

public class BdEventBus {
    public static class Companion {
    }
}
