// Stand-in for the location SDK's client (outside SDK; the device's location service). It does not
// locate: the device's location comes from a setting, the SharedPreferences file "location_stand_in"
// (key "location": a JSON object with latitude, longitude, country, province, city, cityCode,
// district, street, address). Each start or request reports that location to the listeners on the
// main thread, as type 161 (network fix); without the setting, or before the privacy agreement,
// it reports a failed fix (62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PREFS = "location_stand_in";
    public static final String KEY_LOCATION = "location";

    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when the request was taken, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    public int requestOfflineLocation() {
        return requestLocation();
    }

    private void report() {
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = read();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    private BDLocation read() {
        BDLocation location = new BDLocation();
        String text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOCATION, null);
        if (!agreePrivacy || text == null) {
            return location;
        }
        try {
            JSONObject json = new JSONObject(text);
            location.latitude = json.getDouble("latitude");
            location.longitude = json.getDouble("longitude");
            location.country = json.optString("country", null);
            location.province = json.optString("province", null);
            location.city = json.optString("city", null);
            location.cityCode = json.optString("cityCode", null);
            location.district = json.optString("district", null);
            location.street = json.optString("street", null);
            location.addrStr = json.optString("address", null);
            location.locType = BDLocation.TypeNetWorkLocation;
        } catch (JSONException e) {
            location.locType = BDLocation.TypeServerError;
        }
        return location;
    }
}
