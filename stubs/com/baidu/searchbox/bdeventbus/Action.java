// Stand-in for com.baidu.searchbox.bdeventbus.Action (the searchbox event bus, not in the tree): a subscriber's handler.
package com.baidu.searchbox.bdeventbus;

public interface Action<T> {
    void call(T event);
}
