// Stand-in for com.baidu.swan.apps.barcode.IScanResultCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.barcode;

public interface IScanResultCallback {
}
