// Stand-in for com.baidu.swan.apps.lightframe.RecordType (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lightframe;

public class RecordType {
    public static boolean KEEP;

    public static Object UPDATE;
}
