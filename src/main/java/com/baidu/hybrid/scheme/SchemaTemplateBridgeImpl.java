/*
 * Fills placeholder tokens in a schema URL with runtime values: the time, the city codes, the
 * location, the device id, the sid list and the channel. Only a schema whose templateparam query
 * parameter is exactly 1 is changed; any other schema, and null or empty input, is returned
 * unchanged. Each token is replaced everywhere it appears, in a fixed order, with values from the
 * shared config service and DcpsEnv.
 */
package com.baidu.hybrid.scheme;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.schema.bridge.TemplateBridge;
import com.baidu.tuan.core.util.Log;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * schema转换处理、模板参数替换类
 */
public class SchemaTemplateBridgeImpl implements TemplateBridge, NoProguard {

    public static final String TAG = "schema-template";
    public static final String TIMESTAMP = "_timestamp_"; // 时间戳
    public static final String SELECTCITYID = "_selectedcityid_"; // 选择城市ID
    public static final String LOCATEDCITYID = "_locatedcityid_"; // 定位城市ID
    public static final String GEOLOCATION = "_geolocation_"; // 地理位置
    public static final String CUID = "_cuid_"; //设备信息
    public static final String SIDLIST = "_sidlist_"; //sid列表
    public static final String CHANNEL = "_channel_"; //渠道号

    // 模板化参数开关
    public static final String TEMPLATEPARAM = "templateparam";

    @Override
    public String convertTemplate(String originalSchema) {
        if (TextUtils.isEmpty(originalSchema)) {
            return originalSchema;
        }

        String templateFlag = Uri.parse(originalSchema).getQueryParameter(TEMPLATEPARAM);
        // Values such as 0 or true leave the schema unchanged.
        if (TextUtils.isEmpty(templateFlag) || !templateFlag.equals("1")) {
            return originalSchema;
        }
        // Location is read once, before any token is checked, even when no location token is
        // present.
        DcpsLocation location = ServiceManager.instance().configService().location();
        String newSchema = originalSchema;

        Log.i(TAG, "template originalSchema: " + originalSchema);

        // 时间戳
        if (newSchema.contains(TIMESTAMP)) {
            // For example, a schema ending in templateparam=1&t=_timestamp_ comes out ending in t=
            // followed by the current time in milliseconds.
            newSchema = newSchema.replaceAll(TIMESTAMP, System.currentTimeMillis() + "");
        }
        // 用户选择的城市ID
        if (newSchema.contains(SELECTCITYID)) {
            newSchema = newSchema.replaceAll(SELECTCITYID, location.getSelectCityCode());
        }
        // 系统定位城市ID
        if (newSchema.contains(LOCATEDCITYID)) {
            newSchema = newSchema.replaceAll(LOCATEDCITYID, location.getCityCode());
        }
        // 经纬度信息
        if (newSchema.contains(GEOLOCATION)) {
            Map<String, Object> localtionData = new HashMap<String, Object>();
            localtionData.put("latitude", location.getLatitude());
            localtionData.put("longitude", location.getLongitude());
            // Inserts a JSON object with latitude and longitude keys as it is, without URL
            // encoding.
            newSchema = newSchema.replaceAll(GEOLOCATION, new Gson().toJson(localtionData).toString());
        }
		/* cuid */
        if (newSchema.contains(CUID)) {
            newSchema = newSchema.replaceAll(CUID, DcpsEnv.cuid());
        }
        /* sidlist */
		if (newSchema.contains(SIDLIST)) {
            // The sid list comes from the config key sidList; when that key is absent, the token
            // is replaced by an empty string.
            newSchema = newSchema.replaceAll(SIDLIST,
                    ServiceManager.instance().configService().getString("sidList", ""));
        }
        /* channel */
		if (newSchema.contains(CHANNEL)) {
            newSchema = newSchema.replaceAll(CHANNEL, DcpsEnv.channel());
        }
        Log.i(TAG, "template newSchema: " + newSchema);

        return newSchema;
    }
}
