// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSmartLaunchTracer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.process.messaging.service.SwanClientPuppet;

import com.baidu.swan.apps.adaptation.interfaces.ISmartLaunchTracer;

public class DefaultSmartLaunchTracer implements ISmartLaunchTracer {

    @Override
    public void traceLaunch(String appId, SwanClientPuppet swanClientPuppet) {
    }
}
