package com.baidu.crm.customui.formmanager.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonConverter {

    /**
     * A new default Gson is built on every call. The type must carry its generic arguments, for
     * example from TypeToken.getType().
     */
    public static <T> T fromJson(String json, Type type) {

        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, type);
    }
}
