// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultLandscapeDeviceConfigImpl (the mini-program engine, not in the tree): only the members the tree uses.
// The host is no landscape device; the debug action's settings (DebugLandscapeDeviceConfig) are what it answers.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ILandscapeDeviceConfig;

public class DefaultLandscapeDeviceConfigImpl implements ILandscapeDeviceConfig {
    /** Values a developer sets through the debug scheme action. */
    public static class DebugLandscapeDeviceConfig {
        private static boolean enabled;
        private static float contentRatio;
        private static int adaptationType;

        public static void setEnabled(boolean value) {
            enabled = value;
        }

        public static void setContentRatio(float value) {
            contentRatio = value;
        }

        public static void setAdaptationType(int value) {
            adaptationType = value;
        }
    }

    @Override
    public boolean isEnabled() {
        return DebugLandscapeDeviceConfig.enabled;
    }

    @Override
    public float getLandscapeRatio() {
        return DebugLandscapeDeviceConfig.contentRatio;
    }

    @Override
    public AdaptationType getAdaptationType() {
        AdaptationType[] types = AdaptationType.values();
        int type = DebugLandscapeDeviceConfig.adaptationType;
        return type >= 0 && type < types.length ? types[type] : DEFAULT_ADAPTATION_TYPE;
    }
}
