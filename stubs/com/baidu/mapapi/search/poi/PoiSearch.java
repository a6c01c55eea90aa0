// Stand-in for the map SDK's place search (outside SDK; the map service is a host). It searches
// the places of a setting: the SharedPreferences file "location_stand_in" (key "places": a JSON
// list of objects uid, name, address, province, city, area, latitude, longitude). A place matches
// when its name or address holds the keyword (and its city holds the asked city, with cityLimit);
// the page asked for is answered on the main thread.
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static final String PREFS = "location_stand_in";
    public static final String KEY_PLACES = "places";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        Context context = SDKInitializer.getContext();
        if (context == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        try {
            JSONArray places = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY_PLACES, "[]"));
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String name = place.optString("name");
                String address = place.optString("address");
                boolean inCity = !option.cityLimit || option.city == null
                        || place.optString("city").contains(option.city);
                if (inCity && (name.contains(option.keyword) || address.contains(option.keyword))) {
                    found.add(toInfo(place));
                }
            }
        } catch (JSONException e) {
            found.clear();
        }
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static PoiInfo toInfo(JSONObject place) {
        PoiInfo info = new PoiInfo();
        info.uid = place.optString("uid", null);
        info.name = place.optString("name", null);
        info.address = place.optString("address", null);
        info.province = place.optString("province", null);
        info.city = place.optString("city", null);
        info.area = place.optString("area", null);
        if (place.has("latitude") && place.has("longitude")) {
            info.location = new LatLng(place.optDouble("latitude"), place.optDouble("longitude"));
        }
        return info;
    }
}
