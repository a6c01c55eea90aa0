/*
 * Default ISwanGameBundleManager that holds no bundles: the bundle file, directory and version
 * lookups all return null, and purging reports false.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameBundleManager;
import com.baidu.swan.apps.env.statistic.PurgerStatistic;

import java.io.File;

public class DefaultSwanGameBundleManager implements ISwanGameBundleManager {
    @Override
    public File getBundleFile(String appKey, String bundleVersion) {
        return null;
    }

    @Override
    public boolean purgeBundles(PurgerStatistic.PurgerTracer tracer) {
        return false;
    }

    @Override
    public File getBundleDir() {
        return null;
    }

    @Override
    public String getBundleVersion() {
        return null;
    }
}
