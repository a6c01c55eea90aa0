/*
 * Builds the common parameter list for MApi requests from environment, location, account, network
 * and config values. Extra pairs registered through the static addExtraBasicParams map are
 * appended last. The list drops null pairs and turns null values into empty strings. signParamKey
 * names the parameter "sign", and excludeParams returns a fixed set of names that includes the
 * per-call values timestamp, location, net, wifi and wifi_conn.
 */
package com.baidu.hybrid.service;

import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.config.DcpsAccount;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.utils.CompDeviceUtils;
import com.baidu.tuan.core.dataservice.http.NetworkInfoHelper;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CompParamsCreator implements BasicParamsCreator {
    /**
     * Shared by every instance and merged with putAll, so a repeated key keeps the latest value;
     * it stays null until a non-empty map is added.
     */
    private static Map<String, String> extraBasicParams;

    private NetworkInfoHelper networkInfo = new NetworkInfoHelper(DcpsEnv.getContext());

    public static void addExtraBasicParams(Map<String, String> extraBasicParams) {
        if (extraBasicParams != null && extraBasicParams.size() > 0) {
            if (CompParamsCreator.extraBasicParams == null) {
                CompParamsCreator.extraBasicParams = new HashMap<String, String>();
            }

            CompParamsCreator.extraBasicParams.putAll(extraBasicParams);
        }
    }

    @Override
    public String signParamKey(MApiRequest req) {
        return "sign";
    }

    @Override
    public List<NameValuePair> create() {
        // add returns true even when it skips a null pair, and it replaces a pair that has a null
        // value with one that has an empty string, so no added value is null.
        List<NameValuePair> list = new ArrayList<NameValuePair>() {
            @Override
            public boolean add(NameValuePair object) {
                if (object != null) {
                    if (object.getValue() == null) {
                        object = new BasicNameValuePair(object.getName(), "");
                    }

                    return super.add(object);
                }

                return true;
            }
        };

        list.add(new BasicNameValuePair("appid", "android"));
        list.add(new BasicNameValuePair("tn", "android"));
        list.add(new BasicNameValuePair("terminal_type", "android"));
        list.add(new BasicNameValuePair("device", DcpsEnv.deviceType()));
        list.add(new BasicNameValuePair("channel", DcpsEnv.channel()));
        list.add(new BasicNameValuePair("v", DcpsEnv.versionName()));
        list.add(new BasicNameValuePair("os", DcpsEnv.osInfo()));
        list.add(new BasicNameValuePair("sdkversion", DcpsEnv.sdkVersion()));
        list.add(new BasicNameValuePair("bnjsv", DcpsEnv.jsVersion()));

        DcpsLocation location = ServiceManager.instance().configService().location();

        // Example: a selected city gives its code even when a location is known; with no selected
        // city but a location, the located city code is used; with no location object or both
        // empty, the locally stored selectedCityCode or an empty string is used.
        if (location != null && (!location.isLocationEmpty() || !location.isSelectCityEmpty())) {
            String cityID = "";
            if (location.isSelectCityEmpty()) {
                cityID = location.getCityCode();
            } else {
                cityID = location.getSelectCityCode();
            }
            list.add(new BasicNameValuePair("cityid", cityID));
        } else {
            String selectedCityCodeKey = "selectedCityCode";
            String selectedCityCode = ServiceManager.instance().configService().getLocalString(selectedCityCodeKey, "");
            list.add(new BasicNameValuePair("cityid", selectedCityCode));
        }

        if (location != null) {
            // The coordinates are used whenever the location object exists, even if the city test
            // above found it empty; without one, "0,0" is sent.
            String locationStr = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
            list.add(new BasicNameValuePair("location", locationStr));
        } else {
            list.add(new BasicNameValuePair("location", "0,0"));
        }

        list.add(new BasicNameValuePair("cuid", DcpsEnv.cuid()));
        list.add(new BasicNameValuePair("uuid", DcpsEnv.oldUUID()));
        DcpsAccount account = ServiceManager.instance().configService().account();
        // account() must return non-null here; bduss is sent only for a logged-in account.
        if (account.isLogin) {
            list.add(new BasicNameValuePair("bduss", account.bduss));
        }
        // Wall-clock milliseconds, so each create() call gives a different value.
        list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        list.add(new BasicNameValuePair("swidth", String.valueOf(DcpsEnv.screenWidth())));
        list.add(new BasicNameValuePair("sheight", String.valueOf(DcpsEnv.screenHeight())));

        String networkInfoStr;
        try {
            networkInfoStr = networkInfo.getNetworkInfo();
        } catch (Exception exp) {
            networkInfoStr = "unknown";
            exp.printStackTrace();
        }

        list.add(new BasicNameValuePair("net", networkInfoStr));
        list.add(new BasicNameValuePair("appkey", DcpsEnv.getAppKey()));
        list.add(new BasicNameValuePair("packname", DcpsEnv.getPackageName()));
        list.add(new BasicNameValuePair("platform", "android"));
        String tsmcid = DcpsEnv.tsmcid();
        if(!TextUtils.isEmpty(tsmcid)){
            list.add(new BasicNameValuePair("tsmcid", tsmcid));
        }
        //add wifi
        int addWifiPublic = 0;
        try{
           JsonObject wifiJsConf = ServiceManager.instance().configService().getJsonObject("wificonf");
            if(wifiJsConf != null){
                addWifiPublic = wifiJsConf.getAsJsonPrimitive("addWifiPublic").getAsInt();
            }
        }catch(Exception ex){
            com.baidu.tuan.core.util.Log.d("CompParamsCreator", "addWifiPublic get fail");
        }

        if(addWifiPublic == 1){
            JSONObject wifiConn = CompDeviceUtils.getWifiCoon();
            try {
                // The two pairs are added one at a time, so if "wifi_conn" is absent, the "wifi"
                // pair is already in the list when the exception is caught.
                list.add(new BasicNameValuePair("wifi", wifiConn.get("wifi").toString()));
                list.add(new BasicNameValuePair("wifi_conn", wifiConn.get("wifi_conn").toString()));
            }catch (Exception ex){
                com.baidu.tuan.core.util.Log.d("CompParamsCreator", "wifi or wifi_conn is null");
            }
        }

        // Extra pairs are appended, not merged, so a key matching a built-in name appears twice.
        if (CompParamsCreator.extraBasicParams != null && CompParamsCreator.extraBasicParams.size() > 0) {
            Iterator<Map.Entry<String, String>> entries = CompParamsCreator.extraBasicParams.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }

        return list;
    }

    @Override
    public List<String> excludeParams() {
        List<String> list = new ArrayList<String>();
        list.add("sign");
        list.add("timestamp");
        list.add("s");
        list.add("location");
        list.add("net");
        list.add("locate_city_id");
        list.add("wifi_conn");
        list.add("wifi");
        return list;
    }

    @Override
    public List<NameValuePair> create(MApiRequest request) {
        // The request is ignored, so every request gets the same parameters.
        return create();
    }
}
