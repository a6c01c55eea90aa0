// Stand-in for com.baidu.swan.apps.trace.ErrCode (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.trace;

/** An error of the engine, with a detail text. */
public class ErrCode {
    public String detail;
    public long code;

    public long getCode() {
        return code;
    }

    public ErrCode f(String detail) {
        this.detail = detail;
        return this;
    }

    @Override
    public String toString() {
        return "ErrCode: " + detail;
    }
}
