// Stand-in for com.baidu.swan.bdtls.impl.callback.PmsBdtlsResponseCallbackWrapper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdtls.impl.callback;

public class PmsBdtlsResponseCallbackWrapper {
}
