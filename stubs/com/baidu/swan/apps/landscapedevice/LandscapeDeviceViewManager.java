// Stand-in for com.baidu.swan.apps.landscapedevice.LandscapeDeviceViewManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.landscapedevice;

import android.view.ViewGroup;

public class LandscapeDeviceViewManager {

    public static ViewGroup getContainer() { return null;
    }
}
