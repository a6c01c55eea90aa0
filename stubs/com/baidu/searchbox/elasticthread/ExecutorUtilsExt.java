// Stand-in for com.baidu.searchbox.elasticthread.ExecutorUtilsExt (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.elasticthread;

public class ExecutorUtilsExt {

    public static void postOnSerial(Runnable task, String tag) {
    }
}
