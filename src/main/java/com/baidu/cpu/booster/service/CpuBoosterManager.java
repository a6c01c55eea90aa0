/*
 * Serves one eagerly created instance as the app's CpuBooster implementation, handed out by
 * getInstance.
 */
package com.baidu.cpu.booster.service;

import com.baidu.cpu.booster.CpuBooster;

/**
 * The one CpuBooster of the app.
 */
public class CpuBoosterManager implements CpuBooster {

    private static final CpuBoosterManager INSTANCE = new CpuBoosterManager();

    public static CpuBoosterManager getInstance() {
        return INSTANCE;
    }
}
