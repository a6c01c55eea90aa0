/*
 * Obtains the device location in two stages and publishes it to registered listeners. The location
 * SDK client supplies coordinates through onReceiveLocation and handleLocateResult, and those
 * coordinates are sent to a server geocode endpoint through MApiService. onRequestFinish turns the
 * reply into city, district and address fields, makes the result the current and cached location,
 * and saves it to SharedPreferences. The shared locateStatus field moves from none to doing and
 * then to success or fail, and listeners are notified at each step. Once a round ends, the
 * main-looper handler stops the client, waits 60 seconds and starts again, and this repeats until
 * stop() clears running.
 */
package com.baidu.tuan.core.locationservice.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiRequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.locationservice.BDLocation;
import com.baidu.tuan.core.locationservice.LocationListener;
import com.baidu.tuan.core.locationservice.LocationService;
import com.baidu.tuan.core.locationservice.LonLatListener;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The class serves as the public location service, as the callback target of the SDK's
 * LocationClient, and as the handler for the geocode request, so every result arrives through one
 * of its methods.
 */
public class DefaultLocationService
        implements LocationService, BDLocationListener, MApiRequestHandler {

    private static final String LOG_TAG = "location_service_app";

    /**
     * saveLastLocation writes these keys and loadLastLocation reads them back. They live in the
     * SharedPreferences file named after the app package, and latitude and longitude are stored as
     * strings.
     */
    private static final String LATITUDE_NAME = "last_location_latitude";
    private static final String LONGITUDE_NAME = "last_location_longitude";
    private static final String CITY_NAME = "last_location_city";
    private static final String CITY_CODE_NAME = "last_location_cityCode";
    private static final String CITY_URL_NAME = "last_location_cityUrl";
    private static final String CITY_SHORT_NAME = "last_location_shortCity";
    private static final String ADDR_NAME = "last_location_address";
    private static final String DISTRIB_NAME = "last_location_district";
    private static final String DISTRIB_SHORT_NAME = "last_location_district_name";
    private static final String DISTRIB_ID_NAME = "last_location_district_id";

    /**
     * Freshness window in milliseconds. start() reuses cachedLocation only while the last success
     * is younger than this, and isLocationExpired compares against the same value.
     */
    private static final long LOCATE_EXPIRE_TIME = 60 * 1000L;

    /**
     * Positive values mean a locate is under way. start(boolean) does nothing while status > 0,
     * and handleLocateResult ignores SDK fixes while status <= 0.
     */
    private static final int LOCATE_NONE = 0;// 还没有尝试去获取位置
    private static final int LOCATE_DOING = 1;// 正在获取位置中
    private static final int LOCATE_SUCCESS = 2;// 定位成功
    private static final int LOCATE_FAIL = -1;// 定位失败

    /**
     * what codes for the handler. START_TIMERTASK stops the client and schedules a reset;
     * RESET_LOCATE_STATUS sets the status back to none and starts a new online locate.
     */
    private static final int MESSAGE_START_TIMERTASK = 0;
    private static final int MESSAGE_RESET_LOCATE_STATUS = 1;

    public int locateStatus = LOCATE_NONE;// 当前定位的状态

    /**
     * locateTime is wall-clock milliseconds and stays 0 until the first geocode success.
     * requestTime is the elapsedRealtime at which the latest locate request was issued, and it is
     * used to measure locate speed.
     */
    public long locateTime;// 当前定位成功的时间
    public long requestTime;

    /**
     * addListener keeps duplicates out of listeners. snapshotListeners is the copy taken at each
     * notification.
     */
    public final ArrayList<LocationListener> listeners;
    public List<LocationListener> snapshotListeners = new ArrayList<>();

    public LocationClient locationClient;

    public BDLocation currentLocation;// 当前定位的位置
    public BDLocation cachedLocation;// 缓存的定位结果
    public BDLocation geocodedLocation;// 百度定位geocode后的当前位置
    /**
     * Holds the last geocoded result. If no locate has succeeded in this process, lastLocation()
     * fills it lazily from preferences.
     */
    public BDLocation lastKnownLocation;
    public boolean coordinatesLocated;// 百度定位的结果是否已经回调回来

    /**
     * lastRawLocation keeps the latest usable SDK fix. lastBaiduLocation is the fix the coordinate
     * getters prefer, and start() restores it from lastRawLocation when it reuses the cache.
     */
    public com.baidu.location.BDLocation lastBaiduLocation, lastRawLocation;

    public final Context context;

    /**
     * At most one geocode request is tracked. requestGeocode aborts the previous one before
     * replacing it.
     */
    public MApiRequest geocodeRequest;// 将百度定位结果转换成城市等地理信息的请求

    /**
     * start sets running and stop clears it. The handler checks it before scheduling any further
     * polling.
     */
    public AtomicBoolean running = new AtomicBoolean(false);// 记录定位服务的启动状态

    public MApiService mapiService;

    public StatisticsService statisticsService;

    public DefaultLocationService(Context context, MApiService mapiService,
                                  StatisticsService statisticsService) {
        this.context = context;
        this.mapiService = mapiService;
        this.statisticsService = statisticsService;
        listeners = new ArrayList<>();
    }

    @Override
    public void addListener(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public String address() {
        // Returns null before the first geocode success. If the address is empty it falls back to
        // "lat,lng"; for example 39.9 and 116.4 give "39.9,116.4".
        if (currentLocation == null) {
            return null;
        }
        return TextUtils.isEmpty(currentLocation.getAddress()) ? currentLocation.getLatitude()
                + "," + currentLocation.getLongitude() : currentLocation.getAddress();
    }

    /**
     * 定位状态变更后，更新调用结果
     */
    public final void notifyListeners(boolean needPoll) {
        // 如果在回调里有移除监听器的情况，会导致ConcurrentModificationException，为了避免这个现象，将当前的listeners复制一份出来进行遍历，就不报异常了
        snapshotListeners = new ArrayList<>(listeners);
        // Each listener receives this service itself, so it sees locateStatus and the location
        // fields exactly as they were set just before the call.
        for (LocationListener listener : snapshotListeners) {
            listener.onLocationChanged(this);
        }

        // Callers pass true where a locate round has ended or none is running (success, failure,
        // cache reuse). They pass false while a round is still in progress, so polling is only
        // rescheduled at the end of a round.
        if (needPoll) {
            if (Log.isLoggable(3)) {
                Log.d(LOG_TAG, "触发轮询定位...");
            }
            // 触发定位轮询任务
            handler.sendEmptyMessage(MESSAGE_START_TIMERTASK);
        }
    }

    /**
     * 处理从百度定位获得的位置信息
     */
    public final void handleLocateResult(com.baidu.location.BDLocation location) {
        // Only LOCATE_DOING and LOCATE_SUCCESS are above 0. A fix that arrives after stop() has
        // set LOCATE_NONE therefore lands here: it is dropped, but listeners are still notified
        // and polling is requested.
        if (locateStatus <= 0) {
            // 定位状态不正确（已经定位成功或失败），不作处理
            notifyListeners(true);
            return;
        }

        // 百度定位失败
        if (location == null) {
            locateStatus = LOCATE_FAIL;
            notifyListeners(true);
            return;
        }

        int retCode = location.getLocType();
        // 如果此时是离线定位 && 从缓存没有获取到位置信息 && 没有网络，则进入在线定位
        if (retCode == 67) {
            locateStatus = LOCATE_FAIL;
            refresh();
            if (Log.isLoggable(3)) {
                Log.d(LOG_TAG, "offline locate failed，retry(online locate)！");
            }
            return;

        } else if (retCode != 161 && retCode != 61 && retCode != 65 && retCode != 66) {
            // retcode = 161 为返回经纬度
            // retcode = 61 为离线定位成功 也返回经纬度
            // retcode = 66 为离线定位中的逆地址解析失败 返回值经纬度
            // retcode = 65 在线定位返回值缓存 无逆地址解析
            locateStatus = LOCATE_FAIL;
            notifyListeners(true);
            return;
        } else {
            // 百度定位成功
            if (Log.isLoggable(3)) {
                Log.d(LOG_TAG, "locate suc！type" + retCode);
            }
        }

        // Both fields take the same fix. lastRawLocation survives later rounds so that a cached
        // reuse in start() can restore the coordinates too.
        lastRawLocation = location;
        // 百度定位返回的lastBaiduLocation
        lastBaiduLocation = location;

        // At this point coordinatesLocated is true and the status is still LOCATE_DOING, meaning
        // coordinates are known but the geocode is pending. Listeners are told without polling
        // because onRequestFinish or onRequestFailed ends the round.
        coordinatesLocated = true; // 已获取定位结果
        //百度定位成功 拿经纬度 百度重写重逆地址解析
        requestGeocode(location);
        notifyListeners(false);
    }

    /**
     * 请求服务端将百度定位返回的经纬度转换成城市等地理信息
     * 直接请求业务接口
     */
    public final void requestGeocode(final com.baidu.location.BDLocation location) {
        if (Log.isLoggable(3)) {
            Log.d(LOG_TAG, "gps to geo start！");
        }

        // Only the newest fix's geocode is kept in flight. The earlier request is aborted before
        // geocodedLocation is replaced.
        if (geocodeRequest != null) {
            mapiService.abort(geocodeRequest, this, true);
        }

        // onRequestFinish writes the server's fields into this copy of the SDK fix, so the copy
        // must exist before the request is executed.
        geocodedLocation = new BDLocation(location);
        // The GET sends the SDK's city code and city, the coordinates as "lat,lng", and a logpage
        // marker. Caching is disabled so that each fix is geocoded fresh.
        geocodeRequest = BasicMApiRequest.mapiGet(getServerUrl() + "/naserver/common/gpstogeo",
                CacheType.DISABLED, null, "citycode", location.getCityCode(), "city",
                location.getCity(), "location", location.getLatitude() + ","
                        + location.getLongitude(), "logpage", "nopage");
        mapiService.exec(geocodeRequest, this);
    }

    @Override
    public double getLatitude() {
        // The raw SDK fix is preferred, so coordinates are available before geocoding finishes.
        // Without any fix the method returns 0, which callers can only tell apart from a real 0
        // through hasLocation().
        if (lastBaiduLocation != null) {
            return lastBaiduLocation.getLatitude();
        } else if (hasLocation()) {
            return currentLocation.getLatitude();
        } else {
            return 0;
        }
    }

    @Override
    public double getLongitude() {
        // Follows the same fallback order as getLatitude, so both values always come from the same
        // source.
        if (lastBaiduLocation != null) {
            return lastBaiduLocation.getLongitude();
        } else if (hasLocation()) {
            return currentLocation.getLongitude();
        } else {
            return 0;
        }
    }

    public String getServerUrl() {
        return "https://api.example";
    }

    public final void initLocationClient() {
        // The client is created lazily by start or refresh on first use. It runs in high-accuracy
        // mode with GPS and without SDK addresses, since the address comes from the geocode reply,
        // and it reports bd09ll coordinates to this object.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setIsNeedAddress(false);// 返回的定位结果不包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setProdName("demoapp");

        locationClient = new LocationClient(context);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
    }

    @Override
    public boolean hasLocation() {
        return currentLocation != null;
    }

    public final boolean isInvalidString(String value) {
        // Empty strings, null and the literal text "null" all count as missing; for example, a
        // city_code of "null" makes the geocode fail.
        if (TextUtils.isEmpty(value)) {
            return true;
        }

        if ("null".equals(value)) {
            return true;
        }

        return false;
    }

    public boolean isCoordinatesLocated() {
        return coordinatesLocated;
    }

    public boolean isLocationExpired() {
        // With locateTime still 0, or more than 60000 ms since the last success (for example 61000
        // ms), the location counts as expired.
        boolean isExpired = (System.currentTimeMillis() - locateTime) > LOCATE_EXPIRE_TIME;
        if (isExpired && Log.isLoggable(3)) {
            Log.d(LOG_TAG, "location expired!!!");
        }
        return isExpired;
    }

    public final BDLocation loadLastLocation() {
        // Always returns an object, even when nothing was saved. Missing coordinates default to
        // "0", which parses to 0.0, and missing text fields come back null.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
        BDLocation location = new BDLocation(Double.valueOf(prefs.getString(LATITUDE_NAME,
                "0")), Double.valueOf(prefs.getString(LONGITUDE_NAME, "0")));
        location.setCity(prefs.getString(CITY_NAME, null));
        location.setCityCode(prefs.getString(CITY_CODE_NAME, null));
        location.setCityUrl(prefs.getString(CITY_URL_NAME, null));
        location.setShortCityName(prefs.getString(CITY_SHORT_NAME, null));
        location.setAddress(prefs.getString(ADDR_NAME, null));
        location.setDistrict(prefs.getString(DISTRIB_NAME, null));
        location.setDistrictName(prefs.getString(DISTRIB_SHORT_NAME, null));
        location.setDistrictId(prefs.getString(DISTRIB_ID_NAME, null));
        return location;
    }

    public final void saveLastLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // commit() writes synchronously on the calling thread, which is the main thread when
        // called from onRequestFinish. A null location is ignored and leaves the saved values
        // untouched.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
        prefs.edit().putString(LATITUDE_NAME, String.valueOf(location.getLatitude()))
                .putString(LONGITUDE_NAME, String.valueOf(location.getLongitude()))
                .putString(CITY_NAME, location.getCity())
                .putString(CITY_CODE_NAME, location.getCityCode())
                .putString(CITY_URL_NAME, location.getCityUrl())
                .putString(CITY_SHORT_NAME, location.getShortCityName())
                .putString(ADDR_NAME, location.getAddress())
                .putString(DISTRIB_NAME, location.getDistrict())
                .putString(DISTRIB_SHORT_NAME, location.getDistrictName())
                .putString(DISTRIB_ID_NAME, location.getDistrictId()).commit();
    }

    @Override
    public BDLocation lastLocation() {
        // Preferences are read at most once. After that, each geocode success replaces the value
        // directly.
        if (lastKnownLocation == null) {
            lastKnownLocation = loadLastLocation();
        }
        return lastKnownLocation;
    }

    @Override
    public BDLocation location() {
        return currentLocation;
    }

    /**
     * 消除原来的定位结果，重新定位
     *
     * @return 如果已经在定位中，则返回false
     */
    @Override
    public boolean refresh() {
        if (Log.isLoggable(3)) {
            Log.d(LOG_TAG, "refresh location!");
        }
        // Outside LOCATE_DOING, pending polling messages are removed so that a delayed reset
        // cannot restart the client during this locate.
        if (locateStatus == LOCATE_DOING) {
            com.baidu.tuan.core.util.Log.i(LOG_TAG, "fail to refresh, locate is going");
            return false;
        }

        handler.removeMessages(MESSAGE_START_TIMERTASK);
        handler.removeMessages(MESSAGE_RESET_LOCATE_STATUS);
        locateStatus = LOCATE_DOING;
        coordinatesLocated = false;

        if (locationClient == null) {
            initLocationClient();
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        // Unlike start(), this method always requests an online location and never takes the
        // cached-location shortcut.
        locationClient.requestLocation();
        requestTime = SystemClock.elapsedRealtime();

        notifyListeners(false);
        return true;
    }

    @Override
    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean start() {
        return start(true);
    }

    @Override
    public int status() {
        return locateStatus;
    }

    @Override
    public void stop() {
        if (Log.isLoggable(3)) {
            Log.d(LOG_TAG, "stop location!");
        }
        // Clearing running stops the handler from scheduling further rounds. Setting LOCATE_NONE
        // lets a later start() proceed and makes handleLocateResult drop late fixes.
        running.set(false);

        handler.removeMessages(MESSAGE_START_TIMERTASK);
        handler.removeMessages(MESSAGE_RESET_LOCATE_STATUS);

        locateStatus = LOCATE_NONE;

        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
        com.baidu.tuan.core.util.Log.i(LOG_TAG, "stop locate on stop()");
    }

    /**
     * Bound to the main looper, so polling steps run on the UI thread. When a round ends,
     * START_TIMERTASK stops the client and schedules RESET_LOCATE_STATUS 60 s later, and that
     * message calls start(false).
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_START_TIMERTASK: {
                    // 停止当前定位
                    if (locationClient != null) {
                        if (locationClient.isStarted()) {
                            locationClient.stop();
                        }
                    }
                    com.baidu.tuan.core.util.Log.i(LOG_TAG, "stop locate on handleMessage");
                    // 当前如果已经被关闭，则不再启动后续的定位任务
                    if (!running.get()) {
                        Log.d(LOG_TAG, "轮询定位停止，定位服务已关闭！");
                        return;
                    }

                    // 防止在短时间内多次发送多个RESTORE，移除上一个延迟，从新进行延迟60s开始
                    removeMessages(MESSAGE_START_TIMERTASK);
                    removeMessages(MESSAGE_RESET_LOCATE_STATUS);
                    // 启动定位状态重置任务
                    sendEmptyMessageDelayed(MESSAGE_RESET_LOCATE_STATUS, 60 * 1000);
                    break;
                }
                case MESSAGE_RESET_LOCATE_STATUS: {
                    // 重置定位状态为初始状态
                    locateStatus = LOCATE_NONE;

                    // 当前如果已经被关闭，则不再启动后续的定位任务
                    if (!running.get()) {
                        Log.d(LOG_TAG, "轮询定位停止，定位服务已关闭！");
                        return;
                    }

                    // Passing false selects an online request. start(boolean) still reuses the
                    // cache instead if locateTime is under LOCATE_EXPIRE_TIME old, and that reuse
                    // ends the round and schedules the next poll.
                    start(false);
                    break;
                }
            }
        }
    };

    @Override
    public void onReceiveLocation(com.baidu.location.BDLocation location) {
        handleLocateResult(location);
    }

    /**
     * Returns true on every path. Status > 0 means a locate is already in progress, so only the
     * running flag is set.
     */
    public boolean start(boolean withoffline) {
        if (Log.isLoggable(3)) {
            Log.d(LOG_TAG, "start location!");
        }
        running.set(true);
        if (locateStatus > 0) {
            com.baidu.tuan.core.util.Log.i(LOG_TAG, "fail to start, status > 0");
            return true;
        }

        // 如果存在缓存，则首先使用
        long duration = System.currentTimeMillis() - locateTime;
        if (duration > 0 && duration < LOCATE_EXPIRE_TIME) {
            locateStatus = LOCATE_SUCCESS;
            currentLocation = cachedLocation;
            lastBaiduLocation = lastRawLocation;
            notifyListeners(true);
            com.baidu.tuan.core.util.Log.i(LOG_TAG, "use cached location " + address());
            return true;
        }

        com.baidu.tuan.core.util.Log.i(LOG_TAG, "start locate");

        if (locationClient == null) {
            initLocationClient();
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }

        locateStatus = LOCATE_DOING;
        coordinatesLocated = false;
        // The public start() passes true for a fast offline locate first. If that returns code 67,
        // handleLocateResult retries online through refresh().
        if (withoffline) {
            locationClient.requestOfflineLocation();
        } else {
            locationClient.requestLocation();
        }
        requestTime = SystemClock.elapsedRealtime();
        // 通知刷新中
        notifyListeners(false);
        return true;
    }

    @Override
    public void onRequestFinish(MApiRequest request, MApiResponse response) {
        // Only a String body is parsed. city_code and city_name are required; the other fields are
        // copied only when valid.
        if (!(response.result() instanceof String)) {
            geocodedLocation = null;
            locateStatus = LOCATE_FAIL;
        } else {
            String s = (String) response.result();
            try {
                JSONObject json = new JSONObject(s);
                JSONObject data = json.getJSONObject("data");
                String city_code = data.optString("city_code");
                String city_name = data.optString("city_name");
                String shortCityName = data.optString("short_name");
                String city_url = data.optString("city_url");
                String formatted_address = data.optString("formatted_address");
                String districtName = data.optString("districtName");
                String districtId = data.optString("distId");

                if (isInvalidString(city_code)) {
                    geocodedLocation = null;
                    locateStatus = LOCATE_FAIL;
                } else {
                    // The city code is set before the city_name check. If that check fails, the
                    // whole object is discarded anyway.
                    geocodedLocation.setCityCode(city_code);

                    if (isInvalidString(city_name)) {
                        geocodedLocation = null;
                        locateStatus = LOCATE_FAIL;
                    } else {
                        geocodedLocation.setCity(city_name);

                        if (!isInvalidString(shortCityName)) {
                            geocodedLocation.setShortCityName(shortCityName);
                        }

                        if (!isInvalidString(districtName)) {
                            geocodedLocation.setDistrictName(districtName);
                        }

                        if (!isInvalidString(districtId)) {
                            geocodedLocation.setDistrictId(districtId);
                        }

                        if (!isInvalidString(city_url)) {
                            geocodedLocation.setCityUrl(city_url);
                        }

                        // 如果定位结果中没有address，则使用geo返回的formatted_address，或拼接城市，经纬度得到Address
                        if (isInvalidString(geocodedLocation.getAddress())) {
                            if (!isInvalidString(formatted_address)) {
                                geocodedLocation.setAddress(formatted_address);
                            } else {
                                geocodedLocation.setAddress(city_name + " ("
                                        + geocodedLocation.getLatitude() + ", "
                                        + geocodedLocation.getLongitude() + ")");
                            }
                        }
                        // 将当前定位成功的位置信息保存到文件
                        saveLastLocation(geocodedLocation);
                        // All three fields and the saved copy refer to one instance, so start()
                        // can later reuse it as cachedLocation without copying.
                        lastKnownLocation = geocodedLocation;
                        currentLocation = geocodedLocation;
                        cachedLocation = geocodedLocation;
                        locateTime = System.currentTimeMillis();
                        locateStatus = LOCATE_SUCCESS;

                        // 上报定位结果到统计服务
                        long currentTime = SystemClock.elapsedRealtime();
                        // elapsedRealtime is monotonic, so the measured time is not affected by
                        // clock changes. The requestTime != -1 check decides whether the speed is
                        // reported.
                        long timespend = currentTime - requestTime;
                        if (requestTime != -1) {
                            Map<String, Object> values = new HashMap<String, Object>();
                            values.put("success", true);
                            statisticsService.onEventElapseNALog("LocateSpeed", "", timespend, values);
                        }

                        com.baidu.tuan.core.util.Log.i(LOG_TAG, "locate success, spend: " + timespend);
                    }
                }
            } catch (Exception e) {
                geocodedLocation = null;
                locateStatus = LOCATE_FAIL;
            }
        }

        // Every failure branch above (non-string body, invalid city fields, parse exception) is
        // reported here exactly once, with elapsed time -1.
        if (locateStatus == LOCATE_FAIL) {
            // 上报定位结果到统计服务
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("success", false);
            statisticsService.onEventElapseNALog("LocateSpeed", "", -1, values);
            com.baidu.tuan.core.util.Log.i(LOG_TAG, "locate failed");
        }
        // Success and failure both end with polling enabled, so the next round is always scheduled
        // while running is true.
        notifyListeners(true);
    }

    @Override
    public void onRequestStart(MApiRequest request) {
    }

    @Override
    public void onRequestProgress(MApiRequest request, int writtenLength, int totalLength) {
    }

    @Override
    public void onRequestFailed(MApiRequest request, MApiResponse response) {
        // Network failure has the same outcome as a failed parse, except that listeners are
        // notified before the statistics are sent.
        geocodedLocation = null;
        locateStatus = LOCATE_FAIL;
        notifyListeners(true);

        // 上报定位结果到统计服务
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("success", false);
        statisticsService.onEventElapseNALog("LocateSpeed", "", -1, values);
        com.baidu.tuan.core.util.Log.i(LOG_TAG, "locate failed");
    }

    /**
     * LonLatListener registrations are accepted but never stored, so they receive no callbacks.
     */
    @Override
    public void addLonLatListener(LonLatListener listener) {

    }

    @Override
    public void removeLonLatListener(LonLatListener listener) {

    }

}
