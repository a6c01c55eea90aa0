/*
 * Deserializes JSON text into a given Type, using a default Gson instance created on each call;
 * FormLayoutMap uses it for style objects.
 */
package com.baidu.crm.customui.formmanager.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonConverter {

    public static <T> T fromJson(String json, Type type) {

        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, type);
    }

    static class ObjectListType extends TypeToken<List<Object>> {
        public ObjectListType() {
        }
    }
}
