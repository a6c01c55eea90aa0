/*
 * Converts a parameter map into a BAParserModel list of BAKeyValue entries, each holding the value
 * as Gson JSON plus its runtime class name; toMap rebuilds a map by loading each class and parsing
 * the JSON back.
 */
package com.baidu.barouter.manger;

import com.baidu.barouter.model.BAParserModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 类型转换器
 */
public class BAParser {

    public BAParserModel toParserModel(HashMap<String, Object> params) {
        if (params == null || params.size() == 0)
            return null;

        // Iterates over a copy, so the caller's map is only read.
        HashMap<String, Object> clone = new HashMap<>();
        clone.putAll(params);
        BAParserModel baParserModel = new BAParserModel();
        try {
            Gson gson = new Gson();
            for (Map.Entry<String, Object> entry : clone.entrySet()) {
                BAKeyValue keyValue = new BAKeyValue();
                keyValue.key = entry.getKey();
                Object valueObj = entry.getValue();
                // Null values are skipped, so such keys are absent after a round trip through
                // toMap.
                if (valueObj == null) {
                    continue;
                }
                keyValue.value = gson.toJson(valueObj);
                keyValue.valueType = valueObj.getClass().getName();
                baParserModel.keyValues.add(keyValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baParserModel;
    }

    public HashMap<String, Object> toMap(ArrayList<BAKeyValue> keyValues) {
        if (keyValues == null || keyValues.size() == 0)
            return null;
        HashMap<String, Object> resultMap = new HashMap<>();
        Gson gson = new Gson();
        for (BAKeyValue keyValue : keyValues) {
            Object valueObj = null;
            try {
                // If the class cannot be loaded or the JSON does not parse, the key is still put
                // with a null value.
                valueObj = gson.fromJson(keyValue.value, Class.forName(keyValue.valueType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            resultMap.put(keyValue.key, valueObj);
        }
        return resultMap;
    }
}
