/*
 * Singleton that lazily creates one shared PackageGetterBridge the first time getBridge is called.
 */
package com.baidu.newbridge.nps;

public class NpsInitManager {

    public static NpsInitManager instance = new NpsInitManager();

    public volatile PackageGetterBridge bridge;

    public static NpsInitManager getInstance() {
        return instance;
    }

    public PackageGetterBridge getBridge() {
        initBridge();
        return bridge;
    }

    /**
     * Synchronized, so two threads calling at once cannot each create a bridge; the volatile field
     * makes the new bridge visible to other threads.
     */
    public final synchronized void initBridge() {
        if (bridge == null) {
            bridge = new PackageGetterBridge();
        }
    }
}
