// Stand-in for com.baidu.swan.apps.account.OnSwanAppLoginResultListener (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.account;

public interface OnSwanAppLoginResultListener {
    void onResult(int resultCode);
}
