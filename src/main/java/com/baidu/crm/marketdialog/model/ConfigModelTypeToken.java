/*
 * Captures the HashMap<String, String> type so Gson can deserialize string maps.
 */
package com.baidu.crm.marketdialog.model;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ConfigModelTypeToken extends TypeToken<HashMap<String, String>> {
}
