// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanGameCenter (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.gamecenter.IGameCenterCallback;
import org.json.JSONObject;

public interface ISwanGameCenter {
    SwanApiResult handleGameCenterRequest(String method, JSONObject paramsJson, IGameCenterCallback emitter);

}
