// Stand-in for com.baidu.swan.apps.landscapedevice.LandscapeDeviceDataModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.landscapedevice;

public class LandscapeDeviceDataModel {

    public boolean getAppId() { return false;
    }

    public Object getScheme() { return null;
    }

    public Object getImageUrl() { return null;
    }

    public String getName() { return null;
    }
}
