// Stand-in for com.baidu.swan.apps.landscapedevice.LandscapeDeviceDataModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.landscapedevice;

public class LandscapeDeviceDataModel {

    public String getAppId() { return appId;
    }

    public String getScheme() { return scheme;
    }

    public String getImageUrl() { return imageUrl;
    }

    public String getName() { return name;
    }

    public final String name;
    public final String appId;
    public final String imageUrl;
    public final String scheme;

    public LandscapeDeviceDataModel(String name, String appId, String imageUrl, String scheme) {
        this.name = name;
        this.appId = appId;
        this.imageUrl = imageUrl;
        this.scheme = scheme;
    }
}
