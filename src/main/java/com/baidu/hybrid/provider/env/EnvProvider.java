/*
 * Registers six environment queries, each under the call name that selects it and mapped to the
 * action class that answers it.
 */
package com.baidu.hybrid.provider.env;

import com.baidu.hybrid.provider.ActionProvider;

public class EnvProvider extends ActionProvider {

    public EnvProvider() {
        addAction("getNetType", GetNetTypeAction.class);
        addAction("getDevice", GetDeviceAction.class);
        addAction("getEnv", GetEnvAction.class);
        addAction("getacCode", GetAntiCheatCodeAction.class);
        addAction("getCompConfig", GetCompConfigInfo.class);
        addAction("BNJSReady", BNJSReadyAction.class);
    }
}
