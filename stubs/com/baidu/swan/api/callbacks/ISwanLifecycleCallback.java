// Stand-in for com.baidu.swan.api.callbacks.ISwanLifecycleCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.api.callbacks;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;

public interface ISwanLifecycleCallback {
    void onEvent(SwanAppLifecycleEvent event);
}
