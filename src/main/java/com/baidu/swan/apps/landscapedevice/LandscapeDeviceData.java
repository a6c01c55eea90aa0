/*
 * Parses a server module array into two lists of app entries: icon-type modules fill iconApps and
 * pic-type modules fill picApps. For each module it walks the "elements" array and builds a model
 * from an element only when the name, key, image and schema fields are all non-empty.
 * fromJsonArray always returns a new non-null object, which is empty when the input is null or
 * empty.
 */
package com.baidu.swan.apps.landscapedevice;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LandscapeDeviceData class is an object for storing the device data from the server.
 *
 * <p>This class parses the data from JSON to object.</p>
 */
public class LandscapeDeviceData {

    /**
     * Both lists are filled only by fromJsonArray; the getters hand out these same instances, so
     * callers that modify them modify this object.
     */
    public final List<LandscapeDeviceDataModel> picApps = new ArrayList<>();
    public final List<LandscapeDeviceDataModel> iconApps = new ArrayList<>();

    @NonNull
    public static LandscapeDeviceData fromJsonArray(JSONArray jsonArray) {
        LandscapeDeviceData moduleData = new LandscapeDeviceData();

        if (jsonArray == null || jsonArray.length() == 0) {
            return moduleData;
        }

        int arraySize = jsonArray.length();
        for (int i = 0; i < arraySize; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }

            // A missing module_type reads as 0, which matches neither module type, so that
            // module's elements are all skipped at the type check.
            final int moduleType = jsonObject.optInt("module_type");
            JSONArray elements = jsonObject.optJSONArray("elements");
            if (elements == null || elements.length() == 0) {
                continue;
            }

            int elementSize = elements.length();
            for (int j = 0; j < elementSize; j++) {
                JSONObject element = elements.optJSONObject(j);
                final boolean isIconModule = (moduleType == LandscapeDeviceDataManager.TYPE_ICON_MODULE);
                final boolean isPicModule = (moduleType == LandscapeDeviceDataManager.TYPE_PIC_MODULE);
                if (element == null || (!isIconModule && !isPicModule)) {
                    continue;
                }
                final String appName = element.optString("app_name");
                final String appId = element.optString("app_key");
                // Icon modules take their image from "icon" and pic modules from "pic", so one
                // element shape serves both list kinds.
                final String imageUrl = element.optString(isIconModule ? "icon" : "pic");
                final String schema = element.optString("schema");
                // optString yields an empty string for a missing key, so this check also drops
                // elements lacking any field.
                if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId) ||
                        TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(schema)) {
                    continue;
                }

                LandscapeDeviceDataModel dataModel = new LandscapeDeviceDataModel(appName, appId, imageUrl, schema);
                // Only icon or pic elements get here, so the else branch is always the icon case;
                // for example a complete element under module_type 2 lands in picApps.
                if (isPicModule) {
                    moduleData.picApps.add(dataModel);
                } else {
                    moduleData.iconApps.add(dataModel);
                }
            }
        }

        return moduleData;
    }

    @NonNull
    public List<LandscapeDeviceDataModel> getPicApps() {
        return picApps;
    }

    @NonNull
    public List<LandscapeDeviceDataModel> getIconApps() {
        return iconApps;
    }
}
