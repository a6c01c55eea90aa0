// Stand-in for com.baidu.swan.apps.component.base.SwanAppComponentResult (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.base;

/** The outcome of a component operation (0 is success). */
public class SwanAppComponentResult {
    public final int code;
    public final String message;

    public SwanAppComponentResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
