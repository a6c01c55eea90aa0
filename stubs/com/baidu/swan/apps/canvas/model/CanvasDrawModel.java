// Stand-in for com.baidu.swan.apps.canvas.model.CanvasDrawModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

import com.baidu.swan.apps.canvas.action.draw.AbsDrawAction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of a draw call: each {"method": m, "data": [...]} becomes the draw action Da + M of
 * the canvas package (an unknown method is skipped); "reserve" keeps the earlier drawing.
 */
public class CanvasDrawModel extends CanvasBasicModel {
    public final List<AbsDrawAction> actions = new ArrayList<>();
    public boolean reserve;

    public CanvasDrawModel(String json) {
        super(json);
        reserve = params.optBoolean("reserve");
        JSONArray list = params.optJSONArray("actions");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            String method = item == null ? "" : item.optString("method");
            if (method.isEmpty()) {
                continue;
            }
            try {
                Class<?> type = Class.forName("com.baidu.swan.apps.canvas.action.draw.Da"
                        + Character.toUpperCase(method.charAt(0)) + method.substring(1));
                AbsDrawAction action = (AbsDrawAction) type.getDeclaredConstructor().newInstance();
                JSONArray data = item.optJSONArray("data");
                action.parseJson(data == null ? new JSONArray() : data);
                actions.add(action);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // not a draw action of this engine
            }
        }
    }
}
