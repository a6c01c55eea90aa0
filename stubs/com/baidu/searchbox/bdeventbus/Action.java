// Stand-in for com.baidu.searchbox.bdeventbus.Action (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.bdeventbus;

public class Action {
}
