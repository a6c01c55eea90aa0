// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;

public interface ISwanAppZidManager {
    String a(Context context);
}
