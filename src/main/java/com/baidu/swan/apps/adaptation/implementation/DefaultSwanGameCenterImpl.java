/*
 * Game-center handler that answers every request with a new SwanApiResult carrying status 1001. It
 * reads none of the method, params or callback.
 */
package com.baidu.swan.apps.adaptation.implementation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.adaptation.interfaces.ISwanGameCenter;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.gamecenter.IGameCenterCallback;

import org.json.JSONObject;

public class DefaultSwanGameCenterImpl implements ISwanGameCenter {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanGameCenter
    @Nullable
    public SwanApiResult handleGameCenterRequest(@NonNull String method, @NonNull JSONObject paramsJson, @NonNull IGameCenterCallback emitter) {
        // The emitter is never invoked, so no later callback follows this returned result.
        return new SwanApiResult(1001);
    }
}
