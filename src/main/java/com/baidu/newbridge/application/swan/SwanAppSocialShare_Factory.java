/*
 * Builds the SwanAppSocialShare once on first getInstance, guarded by the class lock, and reuses
 * it afterwards.
 */
package com.baidu.newbridge.application.swan;

public class SwanAppSocialShare_Factory {
    public static volatile SwanAppSocialShare instance = null;
    public static synchronized SwanAppSocialShare getInstance() {
        if (instance == null) {
            instance = new SwanAppSocialShare();
        }
        return instance;
    }

}
