// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppCommonParamImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCommonParam;

public class DefaultSwanAppCommonParamImpl implements ISwanAppCommonParam {
}
