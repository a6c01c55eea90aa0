// Stand-in for com.baidu.swan.apps.landscapedevice.DebugLandscapeDeviceConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.landscapedevice;

public class DebugLandscapeDeviceConfig {
    public static void setEnabled(boolean enabled) {
    }

    public static void setContentRatio(float contentRatio) {
    }

    public static void setAdaptationType(int adaptationType) {
    }
}
