/*
 * Statistics sink that ignores every event call, flow-record call and lifecycle call, and keeps no
 * state between them. beginFlow is the one method with a result. It builds a fresh
 * DefaultCeresFlowImpl on each call, so callers never receive null from it.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic;
import com.baidu.swan.apps.statistic.DefaultCeresFlowImpl;
import com.baidu.swan.apps.statistic.ICeresFlow;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultSwanCeresStatistic implements ISwanCeresStatistic {
    /**
     * The three onEvent overloads take a string, map or JSON payload and discard each of them.
     */
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public void onEvent(String id, String json) {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public void onEvent(String id, Map<String, String> map) {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public void onEvent(String id, JSONObject object) {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public void recordFlowData(JSONObject commData, JSONArray data) {
    }

    /**
     * The id is neither read nor stored, so two calls with the same id give two separate flow
     * objects.
     */
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public ICeresFlow beginFlow(String id) {
        return new DefaultCeresFlowImpl();
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public void onAppStart() {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public void onAppStop() {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic
    public void clear() {
    }
}
