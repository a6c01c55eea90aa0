/*
 * Contract for finding bundle files by app key and version, giving the bundle directory and
 * version, and purging bundles with a tracer.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.swan.apps.env.statistic.PurgerStatistic;

import java.io.File;

public interface ISwanGameBundleManager {

    File getBundleFile(String appKey, String bundleVersion);

    boolean purgeBundles(PurgerStatistic.PurgerTracer tracer);

    File getBundleDir();

    String getBundleVersion();
}
