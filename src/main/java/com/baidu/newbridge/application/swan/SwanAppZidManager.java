/*
 * Implements ISwanAppZidManager with a single method, a, that returns null for every context, so
 * callers must handle a null string.
 */
package com.baidu.newbridge.application.swan;

import android.content.Context;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;

@Service
@Singleton
public class SwanAppZidManager implements ISwanAppZidManager {
    @Override
    public String a(Context context) {
        return null;
    }
}
