// Stand-in for com.baidu.searchbox.unitedscheme.SchemeRouter (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.unitedscheme;

import android.app.Application;

public class SchemeRouter {

    public static void invoke(Application application, String scheme) {
    }
}
