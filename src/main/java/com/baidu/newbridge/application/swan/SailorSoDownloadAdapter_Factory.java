/*
 * Lazily builds one SailorSoDownloadAdapter on the first getInstance call; synchronization keeps
 * concurrent first calls from building two.
 */
package com.baidu.newbridge.application.swan;

public class SailorSoDownloadAdapter_Factory {
    public static volatile SailorSoDownloadAdapter instance = null;
    public static synchronized SailorSoDownloadAdapter getInstance() {
        if (instance == null) {
            instance = new SailorSoDownloadAdapter();
        }
        return instance;
    }

}
