// Stand-in for com.baidu.swan.bdprivate.extensions.quicklogin.QuickLoginResultListener (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.extensions.quicklogin;

public interface QuickLoginResultListener {
}
