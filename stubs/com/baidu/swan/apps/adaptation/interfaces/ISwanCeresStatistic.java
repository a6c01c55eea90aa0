// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.statistic.ICeresFlow;

import org.json.JSONArray;

import org.json.JSONObject;

import java.util.Map;

public interface ISwanCeresStatistic {
    void clear();

    void onAppStop();

    void onAppStart();

    ICeresFlow beginFlow(String id);

    void recordFlowData(JSONObject commData, JSONArray data);

    void onEvent(String id, JSONObject object);

    void onEvent(String id, Map<String, String> map);

    void onEvent(String id, String json);

}
