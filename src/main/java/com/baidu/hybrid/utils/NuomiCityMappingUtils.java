/*
 * Maps a location's map city code to a service city code, name, short name and URL. Results are
 * held in cityParmsMap, which is loaded on first use from the "comps" shared preferences and
 * written back there as one JSON object keyed by the original code. A code missing from the cache
 * is sent to the server's mapcitylist endpoint through the MApiService. remapNuomiLocation
 * rewrites a whole location and reports it through Callback, while remapNuomiCityCode resolves
 * only a code. The last mapped location is kept in the static cacheLocation, shared by every
 * caller in the process.
 */
package com.baidu.hybrid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiRequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class NuomiCityMappingUtils {

    private static final String TAG = "TAG_RemapNuomiCity";

    /**
     * cache city code mapping result
     */
    private static final String CITYCODE_KEY = "citycodemapping";
    /**
     * The empty mapping, stored when the preferences hold nothing yet.
     */
    private static final String CITYCODE_MAPPING = "{}";
    private static JSONObject mappingJson;
    /**
     * Keyed by the code that was queried, not by the mapped code. It stays null until the first
     * queryCityParams.
     */
    private static HashMap<String, CityParams> cityParmsMap;

    /**
     * The last location mapped. Callbacks get it while a request is pending or after one fails,
     * and it is null until the first mapping.
     */
    private static DcpsLocation cacheLocation;
    /**
     * Codes with a request in flight, used to avoid sending duplicate requests.
     */
    private static ArrayList<String> queryingCityCodes;

    private static MApiService mapi;

    private static String geoDomain() {
        return DcpsEnv.getHost();
    }

    /**
     * Treats an empty string and the literal text "null" as absent, so a field reading "null"
     * counts as missing.
     */
    private static boolean isTextNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if ("null".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 获取到所需要的地图定位后就调用用此方法
     */
    public static void remapNuomiLocation(DcpsLocation nuomiLocation, final Callback callback) {
        // Locations that aren't map-typed or have no coordinates go straight back to the callback
        // unchanged.
        if (nuomiLocation == null || nuomiLocation.getCityType() != DcpsLocation.CityType.Map || nuomiLocation.isLocationEmpty()) {
            if (null != callback) {
                callback.callback(nuomiLocation);
            }
            return;
        }
        // A cache hit rewrites the location in place and answers synchronously. callback(true,
        // ...) passes null when both the location and its selected city are empty.
        if (cityCodeMapping(nuomiLocation)) {
            // find params successfully
            cacheNuomiLocation(nuomiLocation);
            callback(true, nuomiLocation, callback);
            return;
        }

        if (mapi == null) {
            mapi = ServiceManager.instance().mApiService();
        }
        if (queryingCityCodes == null) {
            queryingCityCodes = new ArrayList<String>();
        }
        // A code stays in this list while its request is in flight. Repeat calls meanwhile get
        // whatever cacheLocation holds, which may be null or another city.
        if (queryingCityCodes.contains(nuomiLocation.getCityCode())) {
            if (callback != null) {
                callback.callback(cacheLocation);
            }
            return;
        }
        queryingCityCodes.add(nuomiLocation.getCityCode());
        // The response is applied to a clone, so the caller's object is never changed by the
        // request. queryCode is captured so both handlers remove the right list entry.
        final DcpsLocation dcpsLocation = nuomiLocation.clone();
        final String queryCode = nuomiLocation.getCityCode();
        MApiRequestHandler handler = new MApiRequestHandler() {
            @Override
            public void onRequestStart(MApiRequest request) {
            }

            @Override
            public void onRequestProgress(MApiRequest request, int current, int total) {
            }

            @Override
            public void onRequestFinish(MApiRequest request, MApiResponse response) {
                try {
                    String json = (String) response.result();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String cityCode = dataObject.optString("city_code");
                    String cityName = dataObject.optString("city_name");
                    String shortName = dataObject.optString("short_name");
                    String city_url = dataObject.optString("city_url");
                    String formatted_address = dataObject.optString("formatted_address");
                    String districtName = dataObject.optString("districtName");
                    String districtId = dataObject.optString("distId");

                    // only valid data is saved
                    if (!isTextNull(cityCode) && !isTextNull(cityName)) {
                        // save mapping result
                        CityParams cityParams = new CityParams(cityCode, cityName, shortName, city_url);
                        // The mapping is saved under the clone's original code before setCityCode
                        // overwrites it, so later lookups by the map code hit the cache.
                        saveCityCodeMapping(dcpsLocation.getCityCode(), cityParams);
                        dcpsLocation.setCityCode(cityCode);
                        dcpsLocation.setCityName(cityName);
                        dcpsLocation.setCityShortName(shortName);
                        dcpsLocation.setCityUrl(city_url);
                        if (!TextUtils.isEmpty(districtName)) {
                            dcpsLocation.setDistrictName(districtName);
                        }
                        if (!TextUtils.isEmpty(districtId)) {
                            dcpsLocation.setDistrictId(districtId);
                        }
                        // When the location has no address, the server's formatted address is
                        // used, or else the city name with the coordinates, for example
                        // "X(31.2,121.4)".
                        if (isTextNull(dcpsLocation.getAddress())) {
                            dcpsLocation.setAddress(isTextNull(formatted_address) ? cityName + "(" + dcpsLocation.getLatitude() + "," + dcpsLocation.getLongitude() + ")" : formatted_address);
                        }
                        cacheNuomiLocation(dcpsLocation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so the code can be queried again. An
                // invalid response leaves cacheLocation at its previous value, which is what the
                // callback receives.
                queryingCityCodes.remove(queryCode);
                if (null != callback) {
                    callback.callback(cacheLocation);
                }
            }

            @Override
            public void onRequestFailed(MApiRequest request, MApiResponse response) {
                queryingCityCodes.remove(queryCode);
                if (null != callback) {
                    callback.callback(cacheLocation);
                }
            }
        };
        String url = geoDomain() + "/dcpsserver/common/mapcitylist";
        MApiRequest req = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, null,
                "mapCityId", nuomiLocation.getCityCode(),
                "location", nuomiLocation.getLatitude() + "," + nuomiLocation.getLongitude(),
                "logpage", "nopage");
        mapi.exec(req, handler);
    }

    /**
     * 获取到所需要的city code后就调用用此方法
     */
    public static void remapNuomiCityCode(final String cityCode, final SelectedCityCodeCallback callback) {
        // A blank or "null" code resolves to null at once, and a cached mapping resolves
        // synchronously to the mapped code.
        if (isTextNull(cityCode)) {
            callback.callback(null);
            return;
        }
        CityParams params = queryCityParams(cityCode);
        if (params != null) {
            callback.callback(params.cityCode);
            return;
        }

        if (mapi == null) {
            mapi = ServiceManager.instance().mApiService();
        }
        MApiRequestHandler handler = new MApiRequestHandler() {
            @Override
            public void onRequestStart(MApiRequest request) {
            }

            @Override
            public void onRequestProgress(MApiRequest request, int current, int total) {
            }

            @Override
            public void onRequestFinish(MApiRequest request, MApiResponse response) {
                // The callback gets whatever city_code held, even when the city name is missing
                // and nothing is saved. A missing city_code gives "", and an exception before
                // that, such as a response without "data", leaves it null.
                String realCityCode = null;
                try {
                    String json = (String) response.result();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    realCityCode = dataObject.optString("city_code");
                    String cityName = dataObject.optString("city_name");
                    String shortName = dataObject.optString("short_name");
                    String city_url = dataObject.optString("city_url");
                    // only valid data is saved
                    if (!isTextNull(realCityCode) && !isTextNull(cityName)) {
                        // save mapping result
                        CityParams cityParams = new CityParams(realCityCode, cityName, shortName, city_url);
                        saveCityCodeMapping(cityCode, cityParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != callback) {
                    callback.callback(realCityCode);
                }
            }

            @Override
            public void onRequestFailed(MApiRequest request, MApiResponse response) {
                callback.callback(null);
            }
        };
        String url = geoDomain() + "/dcpsserver/common/mapcitylist";
        // Unlike remapNuomiLocation, repeated calls for the same code are not deduplicated, so
        // each cache miss sends its own request.
        MApiRequest req = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, null,
                "mapCityId", cityCode,
                "location", "0,0",
                "logpage", "nopage");
        mapi.exec(req, handler);
    }

    /**
     * Returns synchronously. On a cache hit, the passed location is stored and returned. Otherwise
     * the async remap starts without a callback, and the method returns the previous
     * cacheLocation, which may be null.
     */
    public static DcpsLocation remapNomiLocationFromCache(DcpsLocation nuomiLocation) {
        if (cityCodeMapping(nuomiLocation)) {
            cacheNuomiLocation(nuomiLocation);

        } else {
            remapNuomiLocation(nuomiLocation, null);
        }
        return cacheLocation;
    }


    /**
     * Copies cached params onto the location and its selected city, replacing the map code with
     * the mapped one. On a miss it returns false and leaves the location unchanged.
     */
    private static boolean cityCodeMapping(DcpsLocation nuomiLocation) {
        CityParams params = queryCityParams(nuomiLocation.getCityCode());
        if (params != null) {
            // find params successfully
            nuomiLocation.setCityCode(params.cityCode);
            nuomiLocation.setCityName(params.cityName);
            nuomiLocation.setCityShortName(params.cityShortName);
            nuomiLocation.setCityUrl(params.cityUrl);
            nuomiLocation.setSelectCity(params.cityCode, params.cityName, params.cityShortName, params.cityUrl);
            return true;
        }
        return false;
    }
    private static void cacheNuomiLocation(DcpsLocation nuomiLocation) {
        if (nuomiLocation == null) {
            return;
        }
        NuomiCityMappingUtils.cacheLocation = nuomiLocation;
    }

    /**
     * Passing false for isAsync suppresses the callback entirely.
     */
    private static void callback(boolean isAsync, DcpsLocation nuomiLocation, final Callback callback) {
        if (callback == null || !isAsync) {
            return;
        }
        if (nuomiLocation.isLocationEmpty() && nuomiLocation.isSelectCityEmpty()) {
            callback.callback(null);
        } else {
            callback.callback(nuomiLocation);
        }
    }


    /**
     * The first call loads the stored JSON and seeds the preferences with "{}" when they are
     * empty. A malformed entry stops loading at that key but keeps the entries read before it, and
     * the map is not reloaded afterwards.
     */
    private static CityParams queryCityParams(String cityCode) {
        if (cityParmsMap == null) {
            cityParmsMap = new HashMap<String, CityParams>();
            SharedPreferences preferences = DcpsEnv.getContext().getSharedPreferences("comps", Context.MODE_PRIVATE);
            String mappingStr = preferences.getString(CITYCODE_KEY, "");
            if (TextUtils.isEmpty(mappingStr)) {
                mappingStr = CITYCODE_MAPPING;
                preferences.edit().putString(CITYCODE_KEY, mappingStr).commit();
            }
            try {
                JSONObject rootJson = new JSONObject(mappingStr);
                Iterator iter = rootJson.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    JSONObject json = rootJson.getJSONObject(key);
                    CityParams params = new CityParams(json);
                    cityParmsMap.put(key, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return cityParmsMap.get(cityCode);
    }


    /**
     * Needs cityParmsMap to exist already, which holds because both callers look the code up
     * first. The whole stored object is rewritten and committed synchronously.
     */
    private static void saveCityCodeMapping(String cityCode, CityParams params) {
        if (cityCode == null || params == null) {
            return;
        }
        cityParmsMap.put(cityCode, params);
        SharedPreferences preferences = DcpsEnv.getContext().getSharedPreferences("comps", Context.MODE_PRIVATE);
        String mappingStr = preferences.getString(CITYCODE_KEY, "");
        if (TextUtils.isEmpty(mappingStr)) {
            mappingStr = CITYCODE_MAPPING;
        }
        try {
            JSONObject rootJson = new JSONObject(mappingStr);
            rootJson.put(cityCode, params.parseToJson());
            preferences.edit().putString(CITYCODE_KEY, rootJson.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class CityParams {
        public String cityCode;
        public String cityName;
        public String cityShortName;
        public String cityUrl;

        /**
         * getString throws if any of the four keys is missing. queryCityParams catches this.
         */
        public CityParams(JSONObject json) throws Exception {
            cityCode = json.getString("cityCode");
            cityName = json.getString("cityName");
            cityShortName = json.getString("cityShortName");
            cityUrl = json.getString("cityUrl");
        }

        public CityParams(String cityCode, String cityName, String cityShortName, String cityUrl) {
            this.cityCode = cityCode;
            this.cityName = cityName;
            this.cityShortName = cityShortName;
            this.cityUrl = cityUrl;
        }

        /**
         * Writes the same four keys the JSON constructor reads, so saved entries load back.
         */
        public JSONObject parseToJson() throws Exception {
            JSONObject json = new JSONObject();
            json.put("cityCode", cityCode);
            json.put("cityName", cityName);
            json.put("cityShortName", cityShortName);
            json.put("cityUrl", cityUrl);
            return json;
        }

    }

    public static interface Callback {
        void callback(DcpsLocation nuomiLocation);
    }

    public static interface SelectedCityCodeCallback {
        void callback(String cityCode);
    }

}
