// Stand-in for com.baidu.swan.apps.database.history.SwanAppHistoryHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.database.history;

import android.database.Cursor;

public class SwanAppHistoryHelper {

    public static Cursor queryHistory() { return null;
    }
}
