package com.baidu.swan.apps.landscapedevice;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.database.history.SwanAppHistoryHelper;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.media.image.Closeables;
import com.baidu.swan.apps.performance.HybridUbcFlow;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.scheme.actions.history.GetSwanHistoryAction;
import com.baidu.swan.apps.statistic.SwanAppStatsUtils;
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.network.config.SwanNetworkConfig;
import com.baidu.swan.network.manager.SwanHttpManager;
import com.baidu.swan.pms.node.common.LandscapeInfoConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * LandscapeDeviceDataManager is for the operation of the data from the server.
 */
public class LandscapeDeviceDataManager {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    private static final String TAG = "LandscapeDeviceDataManager";

    private static final String LANDSCAPE_DEVICE_DATA_KEY = "landscape_device_data";

    private static final String LANDSCAPE_DEVICE_DATA_TIME_KEY = "landscape_device_data_timestamp";

    protected static final String LANDSCAPE_DEVICE_DATA_SIGN_KEY = "landscape_device_data_sign";

    /**
     * These values are sent as the request's module_type and also matched against each module's
     * module_type when parsing.
     */
    protected static final int TYPE_ICON_MODULE = 1;

    protected static final int TYPE_PIC_MODULE = 2;

    /**
     * Upper bound on the merged list built by loadDevicesAsync.
     */
    private static final int MAX_LANDSCAPE_DEVICE_DATA_SIZE = 100;

    /**
     * Does nothing while the landscape config is disabled. For launch type 2 it only refreshes the
     * foreground history list on the UI thread and fetches nothing. Otherwise it fetches only when
     * the cached data has expired.
     */
    public static class LandscapeDeviceDataUpdater implements TypedCallback<HybridUbcFlow> {
        @Override
        public void onCallback(HybridUbcFlow callbackData) {
            if (!SwanAppRuntime.getLandscapeDeviceConfig().isEnabled()) {
                return;
            }

            boolean launchThirdParty = SwanAppStatsUtils.getLaunchType() == 2;
            if (launchThirdParty) {
                SwanAppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LandscapeDeviceForegroundView.refreshHistoryList();
                    }
                });
            } else {
                if (isCacheValid()) {
                    return;
                }

                // Without waiting for the result of the request.
                fetchDeviceData(null);
            }
        }
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * save the <code>landscapeDeviceData</code> into cache as the json with <code>sign</code>.
     * @param modules landscapeDeviceData
     * @param sign the data sign
     */
    public static void saveData(JSONArray modules, String sign) {
        saveCache(modules, sign);
    }

    /**
     * Return the landscapeDeviceData from the cache.
     * @return the landscapeDeviceData
     */
    public static String getCachedJson() {
        return readCachedJson();
    }

    /**
     * Update the landscapeDeviceData last modified timestamp.
     */
    public static void touchTimestamp() {
        updateTimestamp();
    }

    /**
     * Load the app from history.
     * @return the list of history app
     */
    public static List getHistoryDevices() {
        return loadHistoryDevices();
    }

    /**
     * Insert the current app at position 0 in the list if absent.
     * @param builtList the list you built
     */
    public static void prependCurrentApp(List builtList) {
        insertCurrentAppIfAbsent(builtList);
    }


    /**
     * Merge <code>moreList</code> to <code>builtList</code>.
     *
     * @param builtList the list contains other lists already
     * @param moreList the list you want to merge
     */
    public static void mergeDevices(List builtList, List moreList) {
        mergeUniqueDevices(builtList, moreList);
    }

    /**
     * Clip the size of <code>builtList</code> to <code>maxLength</code>.
     *
     * @param builtList the final list
     * @param maxLength the limited size
     */
    public static void truncateDevices(List builtList, int maxLength) {
        truncateList(builtList, maxLength);
    }

    /**
     * Checks whether the last modified landscapeDeviceData time is within the time frame.
     * @return true when the landscapeDeviceData is available.
     */
    public static boolean isCacheValid() {
        // Elapsed time is compared in seconds with the configured expiry. Example: a save 90,000
        // ms ago gives 90 s, so with an expiry of 60 the cache is stale. With no saved timestamp
        // the default 0 makes the elapsed time the whole epoch, so the cache is stale. A clock set
        // back before the save gives a negative elapsed time, which counts as valid.
        long lastTime = SwanAppSpHelper.getInstance().getLong(LANDSCAPE_DEVICE_DATA_TIME_KEY, 0L);
        long expireTime = LandscapeInfoConfigManager.getInstance().getExpireTime();
        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastTime);
        boolean isValid = currentTime <= expireTime;

        if (isDebug()) {
            Log.d(TAG, "isCachedLandscapeDeviceDataValid:"
                    + "current:" + currentTime
                    + ",expireTime:" + expireTime
                    + ",isValid:" + isValid);
        }

        return isValid;
    }

    /**
     * Save the <code>modules</code> into cache.
     * @param modules the data of modules
     * @param sign the data sign
     */
    public static void saveCache(JSONArray modules, String sign) {
        // A null array stores a null json. Data, sign and timestamp go through one editor so they
        // change together, and every save restarts the expiry window.
        String json = null;
        if (modules != null) {
            json = modules.toString();
        }
        SwanAppSpHelper.getInstance().putString(LANDSCAPE_DEVICE_DATA_KEY, json)
                .putString(LANDSCAPE_DEVICE_DATA_SIGN_KEY, sign)
                .putLong(LANDSCAPE_DEVICE_DATA_TIME_KEY, System.currentTimeMillis())
                .apply();
    }

    /**
     * Restarts the expiry window without touching the stored data or sign.
     */
    public static void updateTimestamp() {
        SwanAppSpHelper.getInstance().putLong(LANDSCAPE_DEVICE_DATA_TIME_KEY, System.currentTimeMillis()).apply();
    }

    /**
     * Clip the input list to the given <code>maxSize</code>.
     *
     * @param list    target list
     * @param maxSize clipped size
     */
    public static void truncateList(@NonNull List<LandscapeDeviceDataModel> list, int maxSize) {
        // Removes the tail in place through the sublist view, keeping the first maxSize items.
        int size = list.size();
        if (size <= maxSize) {
            return;
        }

        list.subList(maxSize, size).clear();
    }

    /**
     * Build landscapeDeviceData model and insert it to the first position of the list, if and only if:
     * 1. The app id is not empty.
     * 2. The app id not equals to any app-id in the target list.
     *
     * @param devices the list may contain a model of current app.
     */
    public static void insertCurrentAppIfAbsent(@NonNull List<LandscapeDeviceDataModel> devices) {
        String appId = Swan.get().getAppId();
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        for (LandscapeDeviceDataModel device : devices) {
            if (TextUtils.equals(appId, device.getAppId())) {
                return;
            }
        }

        String appName = Swan.get().getApp().getName();
        String appIcon = Swan.get().getApp().getProperties().getIconUrl();
        // The current app always gets the schema for frame type 0.
        String schema = buildSchema(appId, 0);
        devices.add(0, new LandscapeDeviceDataModel(appName, appId, appIcon, schema));
    }

    /**
     * Build the schema.
     * @param appId the app id
     * @param appFrameType the app frame type
     * @return the schema
     */
    public static String buildSchema(String appId, int appFrameType) {
        // Frame type 1 uses the format string; every other type uses the prefix form.
        if (appFrameType == 1) {
            return String.format(GetSwanHistoryAction.SCHEMA_FORMAT, appId);
        } else {
            return GetSwanHistoryAction.SCHEMA_PREFIX + appId + "\"}";
        }
    }

    /**
     * Load the history apps; the current app is put first.
     *
     * @return list of history apps
     */
    @NonNull
    public static List<LandscapeDeviceDataModel> loadHistoryDevices() {
        List<LandscapeDeviceDataModel> list = new ArrayList<>();

        // Rows missing a name, id or icon are skipped, and so are rows of frame type 1. The
        // current app's row moves to the front; other rows keep query order. The cursor is closed
        // on both exits.
        Cursor cursor = SwanAppHistoryHelper.queryHistory();
        if (cursor == null || !cursor.moveToFirst()) {
            Closeables.closeSafely(cursor);
            return list;
        }

        String currentId = Swan.get().getAppId();
        do {
            String appName = cursor.getString(cursor.getColumnIndex("app_name"));
            String appId = cursor.getString(cursor.getColumnIndex("app_id"));
            String appIcon = cursor.getString(cursor.getColumnIndex("app_icon"));
            if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appIcon)) {
                // Inside the do-while, continue still reaches moveToNext, so a skipped row does
                // not stop the loop.
                continue;
            }

            int appFrameType = cursor.getInt(cursor.getColumnIndex("frame_type"));
            if (appFrameType == 1) {
                continue;
            }

            String schema = buildSchema(appId, appFrameType);
            LandscapeDeviceDataModel historyModel = new LandscapeDeviceDataModel(appName, appId, appIcon, schema);
            if (TextUtils.equals(currentId, appId)) {
                list.add(0, historyModel);
            } else {
                list.add(historyModel);
            }
        } while (cursor.moveToNext());

        Closeables.closeSafely(cursor);

        return list;
    }

    /**
     * Read the landscapeDeviceData json from cache.
     */
    public static String readCachedJson() {
        return SwanAppSpHelper.getInstance().getString(LANDSCAPE_DEVICE_DATA_KEY, null);
    }

    public static String getCachedSign() {
        return SwanAppSpHelper.getInstance().getString(LANDSCAPE_DEVICE_DATA_SIGN_KEY, null);
    }

    /**
     * Build order matters. History comes first with the current app at the front, then the current
     * app if history lacked it, then cached icon apps not already listed. The cut to the maximum
     * size comes last, so it removes cached additions before any history entry.
     */
    public static void loadDevicesAsync(@NonNull final TypedCallback<List<LandscapeDeviceDataModel>> callback) {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<LandscapeDeviceDataModel>>() {
                    @Override
                    public List<LandscapeDeviceDataModel> call(String param) {
                        List<LandscapeDeviceDataModel> builtList = getHistoryDevices();
                        prependCurrentApp(builtList);
                        mergeDevices(builtList, getCachedDeviceData().getIconApps());
                        truncateDevices(builtList, MAX_LANDSCAPE_DEVICE_DATA_SIZE);
                        return builtList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LandscapeDeviceDataModel>>() {
                    @Override
                    public void call(List<LandscapeDeviceDataModel> landscapeDeviceDataModelList) {
                        callback.onCallback(landscapeDeviceDataModelList);
                    }
                });
    }

    /**
     * Get the landscapeDeviceData data from the cache.
     * @return a LandscapeDeviceData object
     */
    @NonNull
    public static LandscapeDeviceData getCachedDeviceData() {
        String cachedJson = getCachedJson();
        // The result is never null; cached entries that do not fit the expected shape are dropped.
        JSONArray jsonArray = SwanAppJSONUtils.parseJsonArray(cachedJson);
        return LandscapeDeviceData.fromJsonArray(jsonArray);
    }

    public static void fetchDeviceData(@Nullable final TypedCallback<LandscapeDeviceData> callback) {
        String baseUrl = SwanAppRuntime.getUrlConfig().getLandscapeDeviceDataUrl();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The cached sign is sent with the request; on errno 350100 the cached data is reused.
        paramsMap.put("module_type", String.valueOf(TYPE_ICON_MODULE) + "," + String.valueOf(TYPE_PIC_MODULE));
        paramsMap.put("sign", getCachedSign());
        String urlWithParam = SwanAppUrlUtils.addParams(baseUrl, paramsMap);

        SwanNetworkConfig request = new SwanNetworkConfig(urlWithParam, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result, int statusCode) {
                // The callback gets the parsed data for errno 0 and the cached data for 350100. A
                // null result or any other errno gives empty lists. In that last case nothing is
                // stored and the timestamp is not refreshed, so the next launch fetches again.
                JSONArray jsonArray = null;
                if (result != null) {
                    int errno = result.optInt("errno");
                    JSONObject data = result.optJSONObject("data");
                    if (errno == 0 && data != null) {
                        String sign = data.optString("sign");
                        jsonArray = data.optJSONArray("modules");
                        // A response without "modules" stores a null json, which clears the cached
                        // data while still restarting the expiry window.
                        saveData(jsonArray, sign);
                    } else if (errno == 350100) {
                        // Reuse the cached data and refresh its timestamp.
                        jsonArray = SwanAppJSONUtils.parseJsonArray(getCachedJson());
                        touchTimestamp();
                    }
                }

                if (callback != null) {
                    callback.onCallback(LandscapeDeviceData.fromJsonArray(jsonArray));
                }
            }

            @Override
            public JSONObject parseResponse(Response response, int statusCode) throws Exception {
                // An absent body gives a null result, which onSuccess turns into empty data.
                if (response == null || response.body() == null) {
                    return null;
                }

                String body = response.body().string();
                if (isDebug()) {
                    Log.v(TAG, "Request-response:" + body);
                }

                return new JSONObject(body);
            }

            @Override
            public void onFail(Exception e) {
                if (isDebug()) {
                    Log.d(TAG, "Request-onFail:" + e);
                }

                if (callback != null) {
                    callback.onCallback(null);
                }
            }
        });
        request.isAddUa = true;
        request.isAddCookie = true;

        SwanHttpManager.getDefault().executeRequest(request);
    }

    /**
     * Merge <code>moreList</code> to <code>builtList</code>.
     * Items of <code>moreList</code> whose app id is not in <code>builtList</code> are appended, each app id once.
     * <font color=red>This method modifies the <code>builtList</code></font>.
     *
     * @param builtList the list contains other lists already
     * @param moreList the list you want to merge
     */
    public static void mergeUniqueDevices(@NonNull List<LandscapeDeviceDataModel> builtList,
                                          @Nullable List<LandscapeDeviceDataModel> moreList) {
        // Runs in O(n·m) over app ids. An item of moreList is dropped when its id is already in
        // builtList or appeared earlier in moreList, so the first occurrence wins. Kept items are
        // appended after the existing ones in moreList order.
        if (moreList == null || moreList.isEmpty()) {
            return;
        }

        List<LandscapeDeviceDataModel> mergeList = new ArrayList<>();
        List<String> mergeUniqueKeys = new ArrayList<>();
        for (LandscapeDeviceDataModel moreItem : moreList) {
            String moreItemId = moreItem.getAppId();
            boolean unique = true;
            for (LandscapeDeviceDataModel builtItem : builtList) {
                String builtItemId = builtItem.getAppId();
                if (TextUtils.equals(moreItemId, builtItemId)) {
                    unique = false;
                    break;
                }
            }
            if (mergeUniqueKeys.contains(moreItemId)) {
                unique = false;
            }

            if (unique) {
                mergeList.add(moreItem);
                mergeUniqueKeys.add(moreItemId);
            }
        }

        builtList.addAll(mergeList);
    }
}
