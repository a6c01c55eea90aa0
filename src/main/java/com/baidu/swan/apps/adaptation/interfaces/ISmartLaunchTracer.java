/*
 * Contract for tracing a launch, given the appId and the SwanClientPuppet involved.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.process.messaging.service.SwanClientPuppet;

public interface ISmartLaunchTracer {
    void traceLaunch(String appId, SwanClientPuppet swanClientPuppet);
}
