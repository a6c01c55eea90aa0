/*
 * Provides ISwanAppScanCode with one method, a, whose body is empty, so the scan result callback
 * it receives is never invoked.
 */
package com.baidu.newbridge.application.swan;

import android.content.Context;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.barcode.IScanResultCallback;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode;

@Service
@Singleton
public class SwanAppScanCode implements ISwanAppScanCode {
    @Override
    public void a(Context context, IScanResultCallback scanResultCallback) {

    }
}
