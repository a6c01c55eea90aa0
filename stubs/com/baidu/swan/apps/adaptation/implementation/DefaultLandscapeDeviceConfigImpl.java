// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultLandscapeDeviceConfigImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ILandscapeDeviceConfig;

public class DefaultLandscapeDeviceConfigImpl implements ILandscapeDeviceConfig {
    public static class DebugLandscapeDeviceConfig {
    }

    @Override
    public boolean isLandscapeSupported() { return false;
    }

    @Override
    public float getLandscapeRatio() { return 0;
    }

    @Override
    public AdaptationType getAdaptationType() { return null;
    }
}
