// Stand-in for com.baidu.swan.bdprivate.account.SearchBoxSwanAppAdaptation (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.account;

public class SearchBoxSwanAppAdaptation implements com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdaptation {
}
