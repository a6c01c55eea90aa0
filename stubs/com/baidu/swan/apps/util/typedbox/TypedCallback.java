// Stand-in for com.baidu.swan.apps.util.typedbox.TypedCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util.typedbox;

public interface TypedCallback<T> {
    void onCallback(T result);
}
