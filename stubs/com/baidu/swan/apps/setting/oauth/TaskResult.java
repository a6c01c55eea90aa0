// Stand-in for com.baidu.swan.apps.setting.oauth.TaskResult (the mini-program engine, not in the tree): the outcome of
// an authorization task; c() tells whether it succeeded, a is its data.
package com.baidu.swan.apps.setting.oauth;

public class TaskResult<T> {
    public T a;
    public boolean succeeded;
    public int code;

    /** The error code of a failed task. */
    public int b() {
        return code;
    }

    public boolean c() {
        return succeeded;
    }
}
