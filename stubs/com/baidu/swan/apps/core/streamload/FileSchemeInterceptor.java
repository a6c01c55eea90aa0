// Stand-in for com.baidu.swan.apps.core.streamload.FileSchemeInterceptor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.streamload;

public class FileSchemeInterceptor {

    public static Object interceptFile(String p0) { return null;
    }
}
