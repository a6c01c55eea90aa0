package com.baidu.crm.customui.formmanager.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<Object> as a TypeToken, so Gson can read a JSON array into a list of plain values.
 */
class JsonConverter$1 extends TypeToken<List<Object>> {
    public JsonConverter$1() {
    }
}
