// Stand-in for com.baidu.searchbox.unitedscheme.SchemeConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.unitedscheme;

public class SchemeConfig {

    public static android.content.Context getAppContext() {
        return com.baidu.searchbox.common.runtime.AppRuntime.getAppContext();
    }
}
