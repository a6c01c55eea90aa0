// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;

import com.baidu.swan.apps.barcode.IScanResultCallback;

public interface ISwanAppScanCode {
    void a(Context context, IScanResultCallback callback);
}
