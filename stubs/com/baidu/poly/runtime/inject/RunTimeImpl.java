// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.runtime.inject;

import android.content.Context;

public class RunTimeImpl {
    public static Context appContext;

    public static void injectPolyAppContext(Context context) {
        appContext = context;
    }
}
