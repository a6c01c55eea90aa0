// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSensitiveDeviceInfoImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISensitiveDeviceInfo;

public class DefaultSensitiveDeviceInfoImpl implements ISensitiveDeviceInfo {

    @Override
    public String getSensitiveModel() { return null;
    }

    @Override
    public String getSensitiveBrand() { return null;
    }
}
