// Stand-in for com.baidu.swan.apps.api.base.ISwanApiContext (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.base;

import android.content.Context;

/** The context of the API modules: the app context and the id of the JS container (g). */
public interface ISwanApiContext {
    Context getContext();

    String g();
}
