/*
 * Contract for reading storage items and paths by key, giving a purger, and clearing, trimming,
 * flushing and resetting the storage.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.swan.apps.env.IPurger;

public interface ISwanGameStorageManager {

    String getStorageItem(String key);

    IPurger getPurger();

    void clearStorage();

    void trimStorage();

    void flushStorage();

    String getStoragePath(String key);

    void resetStorage();
}
