/*
 * Adds remote download settings on top of the bundled defaults. After the parent constructor has
 * set paths and default checksums, it reads the "sqliteUrlData" JSON from the config service and
 * stores its text in the statistics preferences. It then copies six URL and checksum fields from
 * that JSON.
 */
package com.baidu.schema.internal.database.sync;

import android.content.Context;

import com.baidu.schema.SchemaAPI;
import com.baidu.schema.statistics.SchemaStatPreference;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SchemeConfig extends SchemeDefaultConfig {

    public SchemeConfig(Context context) {
        super(context);

        try {
            JsonObject jsonObject = SchemaAPI.getConfigService().getJsonObject(
                    "sqliteUrlData");
            SchemaStatPreference.getInstance().setIsRedirect(
                    jsonObject.toString());
            fullUrl = readString(jsonObject, "fullurl");
            fullMd5 = readString(jsonObject, "fullmd5");
            fileMd5 = readString(jsonObject, "filemd5");
            patchUrl = readString(jsonObject, "patchurl");
            patchMd5 = readString(jsonObject, "patchmd5");
            sourceMd5 = readString(jsonObject, "sourcemd5");
        } catch (Exception e) {
            Log.d("srcomp_schema", "init defaultConfig failed!");
        }
    }

    /**
     * Missing keys give an empty string instead of null; a present element that cannot be read as
     * a string throws, and the constructor's catch absorbs it.
     */
    public final String readString(JsonObject jsonObject, String name) {
        JsonElement e = jsonObject.get(name);
        if (e != null) {
            return e.getAsString();
        }
        return "";
    }
}
