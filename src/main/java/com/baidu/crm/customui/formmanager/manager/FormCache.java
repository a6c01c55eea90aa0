/*
 * Empties one section inside cached form data. Each cache entry pairs a ServerViewModel template
 * with a SerializableCacheFormData whose JSON text is parsed, edited and written back.
 * clearCachedField picks the entries whose template tag equals the model's form id.
 * clearFieldInObject then walks the JSON until it finds an object that has the form id as a key,
 * and replaces that object's section value with an empty array. formCaches is static shared state,
 * and nothing happens while it is null or empty.
 */
package com.baidu.crm.customui.formmanager.manager;

import com.baidu.crm.customui.formmanager.servermodel.ServerViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormCache {
    /**
     * Each map needs both a "formTemplate" and a "formCache" entry; maps lacking either are
     * skipped.
     */
    public static List<Map<String, Object>> formCaches;

    public static void clearCachedField(AppointModel model) {
        if (formCaches != null && formCaches.size() > 0) {
            for (int i = 0; i < formCaches.size(); i++) {
                Map<String, Object> cache = formCaches.get(i);
                if (cache.containsKey("formTemplate") && cache.containsKey("formCache")) {
                    ServerViewModel formTemplate = (ServerViewModel) cache.get("formTemplate");
                    SerializableCacheFormData formCache = (SerializableCacheFormData) cache.get("formCache");
                    if (formTemplate.getTag().equals(model.getFormId())) {
                        try {
                            // If the cached text fails to parse, the exception is printed and that
                            // cache keeps its old text.
                            JSONObject jsonObject = new JSONObject(formCache.getCacheData());
                            clearFieldInObject(jsonObject, model);
                            formCache.setCacheData(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * 在一个jsonObject中（递归地）把指定表单下的指定字段清空为空数组
     *
     * @param jsonObject
     */
    public static void clearFieldInObject(JSONObject jsonObject, AppointModel appointModel) {
        // When this level holds the form id as a key, only that child is edited and no deeper
        // search happens; otherwise every nested object and array element is searched.
        if (jsonObject != null && jsonObject.has(appointModel.getFormId())) {
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key.equals(appointModel.getFormId())) {
                    try {
                        // Example: {"f1":{"sec":[1,2]}} with form id f1 and section sec becomes
                        // {"f1":{"sec":[]}}. A section key that is not already present is not
                        // added. A non-object value under the form id throws ClassCastException,
                        // which this catch does not handle.
                        JSONObject jSonObject = (JSONObject) jsonObject.get(key);
                        if (jSonObject.has(appointModel.getSectionKey())) {
                            jSonObject.put(appointModel.getSectionKey(), new JSONArray());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (jsonObject != null) {
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    Object obj = jsonObject.get(key);
                    if (obj instanceof JSONArray) {
                        JSONArray array = (JSONArray) obj;
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                // Array elements that are not objects throw ClassCastException,
                                // which is caught so the remaining elements are still visited.
                                clearFieldInObject((JSONObject) array.get(i), appointModel);
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (obj instanceof JSONObject) {
                        clearFieldInObject((JSONObject) obj, appointModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
