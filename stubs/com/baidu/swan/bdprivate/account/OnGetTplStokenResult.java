// Stand-in for com.baidu.swan.bdprivate.account.OnGetTplStokenResult (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.account;

public interface OnGetTplStokenResult {
    interface OnGetTplStokenCallback {
    }
}
