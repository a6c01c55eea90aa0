/*
 * Turns Baidu location SDK fixes into geocoded locations with city and district data, caches the
 * results and notifies two groups of listeners. start() or refresh() starts the LocationClient,
 * and each fix arrives in onReceiveLocation. That method reuses lastKnownLocation when the device
 * has moved no further than distanceThreshold metres and the last geocode is recent; otherwise it
 * sends a gpstogeo request through MApiService. onRequestFinish and onRequestFailed either accept
 * the reply, persist it to SharedPreferences and update currentLocation, fallbackLocation and
 * lastKnownLocation, or schedule a retry through the main-looper handler with a doubling interval.
 * The integer state field gates every step, and stop() setting it to zero makes later SDK fixes
 * skip processing and stops retries from being queued.
 */
package com.baidu.tuan.core.locationservice.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiRequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.locationservice.LocationListener;
import com.baidu.tuan.core.locationservice.LocationService;
import com.baidu.tuan.core.locationservice.LonLatListener;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基于百度定位SDK的定位服务。
 * <p/>
 * SDK返回坐标后,如果与上次地理编码的位置距离超过阈值或地理编码缓存已过期,
 * 会请求服务端把坐标转换为城市等信息;否则直接使用缓存的位置。转换失败时按递增的间隔重试。
 * <p/>
 * Simple Brief:
 * <p>1.Calling {@link #start()} or {@link #refresh()} to start locating.</p>
 * <p>2.Calling {@link #addListener} &{@link #addLonLatListener } to listen to the update of either the the location or just the longitude and latitude. </p>
 * <p>3.Calling {@link #removeListener} & {@link #removeLonLatListener} when desiring</p>
 * <p>4.Calling {@link #status()} to observe the status transition</p>
 */
public class AutoLocationService implements LocationService, BDLocationListener, MApiRequestHandler {

    private static final String TAG = "location_service_app";

	/**
	 * Internal states. status() maps them onto the LocationService STATUS_ values, and start()
	 * treats any value above STATE_NO_LOCATION as already running.
	 */
	private static final int STATE_NO_LOCATION = 0;
	private static final int STATE_LOCATED = 2;
	private static final int STATE_LOCATING_SDK = 5;
	private static final int STATE_LOCATING_GEO = 6;
	private static final int STATE_SDK_FAILED = 7;
	private static final int STATE_GEO_FAILED = 8;

	/**
	 * onEventElapseNALog skips unforced logs while the mode is REQUEST_MODE_NORMAL and resets the
	 * mode to it after sending. So only the first outcome after a start or refresh is reported.
	 */
	private static final int REQUEST_MODE_NORMAL = 0;
	private static final int REQUEST_MODE_LAUNCH = 1;
	private static final int REQUEST_MODE_REFRESH = 2;

	/**
	 * Cache-use codes for the log. STATUS_USE1 is used when refresh republishes stored results
	 * after requestLocation returns nonzero, STATUS_USE2 when a new fix lands close enough to
	 * reuse the last geocode.
	 */
	private static final int STATUS_NORMAL = 0;
	private static final int STATUS_USE1 = 1;
	private static final int STATUS_USE2 = 2;

	/**
	 * Holds one of the STATE_ constants; zero means stopped.
	 */
	public int state;

	/**
	 * 1:that the user actively start LocationService
	 * 2:that the user actively refresh LocationService
	 * 0:no user request waiting to be logged
	 */
	public int requestMode;
	/**
	 * Set when start() or refresh() begins; the logged runloop value is the time elapsed since
	 * then.
	 */
	public long requestStartTime;
	/**
	 * Geocode retries since the last success; reaching exactly ten sends one forced log.
	 */
	public int retryCount = 0;

	/**
	 * Kept free of duplicates by the add methods.
	 */
	public final ArrayList<LocationListener> listeners;
	public final ArrayList<LonLatListener> lonLatListeners;
	/**
	 * Copies of the listener lists, made afresh for each notification. Callbacks iterate the copy,
	 * so a listener may add or remove listeners while being notified.
	 */
	public List<LocationListener> listenerSnapshot = new ArrayList<LocationListener>();
	public List<LonLatListener> lonLatListenerSnapshot = new ArrayList<LonLatListener>();

	/**
	 * The geocode in progress. requestGeocode builds it from the SDK fix, a successful reply fills
	 * it in, and a rejected reply sets it to null.
	 */
	public com.baidu.tuan.core.locationservice.BDLocation geocodedLocation;
	/**
	 * 当前位置,可能为null
	 */
	public com.baidu.tuan.core.locationservice.BDLocation currentLocation;

	/**
	 * 上次成功的位置,在缓存有效或请求定位失败时使用
     */
    public com.baidu.tuan.core.locationservice.BDLocation fallbackLocation;
	
	/**
	 * @see LocationService#lastLocation()
	 */
	public com.baidu.tuan.core.locationservice.BDLocation lastKnownLocation;

    /**
     * 百度sdk获取的经纬度的值
     */
	public BDLocation coordinatesLocation;

    /**
     * baiduMap的结果
     */
	public BDLocation sdkLocation;
	/**
	 * The gpstogeo request in flight; cancelPendingRequests aborts it before a new one is sent.
	 */
	public MApiRequest pendingRequest;

	public final Application application;
	public MApiService apiService;
	public StatisticsService statisticsService;
	/**
	 * Set to the current time when SDK locating begins and to -1 when a cached or geocoded result
	 * is used.
	 */
	public long refreshTime;

	public int notifyIntervalMs;
	public int notifyDistanceM;
	public int notifyMode;
	public int locationCacheValidMs;

	public LocationClient locationClient;
	/**
	 * Updated on both a geocode success and a cache reuse, and isCacheValid measures from it.
	 * geoSuccessTime changes only on a geocode success and is compared with geoCacheMaxIntervalMs.
	 */
	public long lastGeoTime;
    /**
     * 上次成功的坐标写入成功的时间
     */
	public long geoSuccessTime;
	public int geoCacheMaxIntervalMs;

	/**
	 * In metres; compared with distanceTo between lastKnownLocation and each new fix.
	 */
	public int distanceThreshold;
	/**
	 * Delay before the next retry. scheduleRetry doubles it, and a success resets it to
	 * initialRetryIntervalMs.
	 */
	public int retryIntervalMs;

    /**
     * 初始的重试间隔
     */
	public int initialRetryIntervalMs;

	/**
	 * to be override
	 * @param locationService 状态
	 */
	public void onStatusChanged(int locationService) {
		// to be override;
	}

	/**
	 * to be override
	 * @param locationService 位置信息
	 */
	public void onLocationReady(com.baidu.tuan.core.locationservice.BDLocation locationService) {
		// to be override;
	}

	/**
	 * to be override
	 * @param bdLocation 原始坐标信息
	 */
	public void onRawLocation(BDLocation bdLocation) {
		// to be override;
	}

    /** {@inheritDoc} */
	@Override
	public void addListener(LocationListener paramLocationListener) {
		// contains compares with equals, so registering the same listener twice keeps one entry
		// and it is notified once.
		if (!this.listeners.contains(paramLocationListener)) {
			listeners.add(paramLocationListener);
		}
	}

    /** {@inheritDoc} */
	@Override
	public void addLonLatListener(LonLatListener listener) {
		if (!lonLatListeners.contains(listener)) {
			lonLatListeners.add(listener);
		}	
	}

    /** {@inheritDoc} */
	@Override
	public String address() {
		// With no address text the coordinates are joined by a comma; for example 39.9 and 116.4
		// give "39.9,116.4".
		if (currentLocation == null) {
            return null;
		} else {
            return TextUtils.isEmpty(currentLocation.getAddress()) ?
                    (currentLocation.getLatitude() + "," + currentLocation.getLongitude()) :
                    currentLocation.getAddress();
		}
	}

	/**
	 * Returns the distance in metres between a geocoded location and a raw SDK fix.
	 * Float.MAX_VALUE for a null side or a thrown error exceeds any threshold, so with no
	 * lastKnownLocation, onReceiveLocation always geocodes.
	 */
	public final float distanceTo(com.baidu.tuan.core.locationservice.BDLocation locationA, BDLocation locationB) {
		if (locationA == null || locationB == null) {
            return Float.MAX_VALUE;
		}

		try {
            float[] resultMatrix = new float[1];
			Location.distanceBetween(locationA.getLatitude(), locationA.getLongitude(),
					locationB.getLatitude(), locationB.getLongitude(), resultMatrix);

            return resultMatrix[0]; // meters(米)
		} catch (Throwable tb) {
            tb.printStackTrace();
			return Float.MAX_VALUE;
		}
	}
	
	/**
	 * Removes any queued retry message (what 0) as well as aborting the in-flight geocode, so
	 * neither fires after newer work has begun.
	 */
	public final void cancelPendingRequests() {
        // cancel mapi request
		if (pendingRequest != null) {
			apiService.abort(pendingRequest, this, true);
		}

        // removeMessage
		handler.removeMessages(0);
	}

	/**
	 * When both flags are set, LonLat listeners are notified before full listeners.
	 */
	public final void notifyListeners(boolean notifyLonLatListeners, boolean notifyListeners) {
		if (notifyLonLatListeners) {
            lonLatListenerSnapshot = new ArrayList<LonLatListener>(lonLatListeners);
			for (LonLatListener lonLatListener: lonLatListenerSnapshot) {
                lonLatListener.onLonLatChanged(this);
			}
		}

		if (notifyListeners) {
            listenerSnapshot = new ArrayList<LocationListener>(listeners);
			for (LocationListener locationListener: listenerSnapshot) {
                locationListener.onLocationChanged(this);
			}
		}
	}

	/**
	 * 把SDK获取的坐标发给服务端,转换成城市、地址等信息
	 * @param bdLocation 位置信息,使用baidu的{@link BDLocation }
	 */
	public final void requestGeocode(BDLocation bdLocation) {
		if (Log.isLoggable(3)) {
			Log.d(TAG, "gps to geo start！");
		}

		// Clears an older request and any queued retry before this one starts.
		cancelPendingRequests();
		state = STATE_LOCATING_GEO;

		onStatusChanged(state);

        // 使用baidu的位置信息转换成程序的位置信息
		this.geocodedLocation = new com.baidu.tuan.core.locationservice.BDLocation(bdLocation);

		// Caching is disabled. The location parameter is "lat,lng", for example "39.9,116.4". The
		// reply comes back to onRequestFinish or onRequestFailed because this object is passed as
		// the handler.
		pendingRequest = BasicMApiRequest.mapiGet(getGeoBaseUrl() + "/naserver/common/gpstogeo",
                CacheType.DISABLED,null,
                "citycode",bdLocation.getCityCode(),
                "city", bdLocation.getCity(),
                "location",String.valueOf(bdLocation.getLatitude()) + "," + String.valueOf(bdLocation.getLongitude()),
                "logpage", "nopage");
		apiService.exec(pendingRequest, (MApiRequestHandler) this);
	}

    /**
     * 创建百度地图定位服务,进行百度地图定位服务相关操作
     */
	public final void createLocationClient() {
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置为省电定位模式
		locationClientOption.setIsNeedAddress(false);// 不需要地址信息
		locationClientOption.setOpenGps(true);// 开启GPS
		locationClientOption.setCoorType("bd09ll");// 百度经纬度坐标系
        locationClientOption.setProdName("your_prod_name");
		// The SDK then delivers updates on its own, using the interval, distance and mode given to
		// the constructor.
		locationClientOption.setOpenAutoNotifyMode(notifyIntervalMs,
                notifyDistanceM, notifyMode);

        locationClient = new LocationClient(application);// 实例化 百度定位服务Client对象
		locationClient.setLocOption(locationClientOption);
		// Each fix from this client arrives in onReceiveLocation.
		locationClient.registerLocationListener(this); // 注册位置监听
	}

    /** {@inheritDoc} */
	@Override
	public double getLatitude() {
		// Prefers the raw SDK coordinates, which change on every successful fix, over the geocoded
		// currentLocation. It returns 0 when neither exists; getLongitude follows the same order.
		if (this.coordinatesLocation != null) {
            return coordinatesLocation.getLatitude();
		} else {
			return this.hasLocation() ? currentLocation.getLatitude() : 0;
		}
	}

    /** {@inheritDoc} */
	@Override
	public double getLongitude() {
		if (this.coordinatesLocation != null) {
            return coordinatesLocation.getLongitude();
		} else {
			return this.hasLocation() ? currentLocation.getLongitude() : 0;
		}
	}

	public final boolean isCacheValid() {
        //判断缓存的位置信息是否有效
        long elapse = SystemClock.elapsedRealtime() - lastGeoTime;

		// Example: with lastGeoTime 100000, locationCacheValidMs 60000 and now 130000, elapse is
		// 30000, so the cache is valid; at now 170000 it is not.
		return (elapse > 0) && (elapse < locationCacheValidMs);
	}

    /**
     * 当前是否存在位置
     * @return 当前是否存在位置信息
     */
	@Override
	public boolean hasLocation() {
		return currentLocation != null;
	}

	/**
	 * 判断文本是否为空或者是文本"null"
	 */
	public final boolean isBlankOrNull(String txt) {
		// optString gives "" for a missing key, and the literal text "null" is treated as blank
		// too.
		if (TextUtils.isEmpty(txt)) {
			return true;
		} else if (TextUtils.equals("null", txt)) {
			return true;
		}
		return false;
	}
	
	/**
	 * to be override
	 * @return url for GeoBase
	 */
	public String getGeoBaseUrl() {
		// Subclasses override this to change the host that receives the gpstogeo request.
		return "https://api.shop.example";
	}

    /** {@inheritDoc} */
	@Override
	public com.baidu.tuan.core.locationservice.BDLocation lastLocation() {
		// Loads from SharedPreferences only on the first call; after that it returns the in-memory
		// value that each geocode success replaces. It never returns null, because
		// loadLastLocation always builds an object.
		if (lastKnownLocation == null) {
			lastKnownLocation = loadLastLocation();
		}
        return lastKnownLocation;
	}
	
	/** {@inheritDoc} */
	@Override
	public com.baidu.tuan.core.locationservice.BDLocation location() {
        return currentLocation;
	}

    public final com.baidu.tuan.core.locationservice.BDLocation loadLastLocation() {
        SharedPreferences preferences = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);

        // 获取上次保存位置的经纬度
        String latitude = preferences.getString("last_location_latitude", "0");
        String longitude = preferences.getString("last_location_longitude", "0");

        // 使用经纬度来创建一个新的位置信息
        com.baidu.tuan.core.locationservice.BDLocation lastLocation =
                new com.baidu.tuan.core.locationservice.BDLocation(Double.valueOf(latitude), Double.valueOf(longitude));

        // 获取上一次城市信息
        lastLocation.setCity(preferences.getString("last_location_city", null));
        lastLocation.setCityCode(preferences.getString("last_location_cityCode", null));
        lastLocation.setCityUrl(preferences.getString("last_location_cityUrl", null));
        lastLocation.setShortCityName(preferences.getString("last_location_shortCity", null));
        lastLocation.setAddress(preferences.getString("last_location_address", null));
        lastLocation.setDistrict(preferences.getString("last_location_district", null));
        lastLocation.setDistrictName(preferences.getString("last_location_district_name", null));
        lastLocation.setDistrictId(preferences.getString("last_location_district_id", null));

        return lastLocation;
    }
	
	public final void scheduleRetry() {
        // The value 0 is also STATE_NO_LOCATION, so no retry is queued after stop().
        if (state == LocationService.STATUS_IDLE) {
            // 服务已停止,不需要重新请求,直接返回
            return;
        }

		// Message 0 makes the handler call requestGeocode(coordinatesLocation). The current
		// interval is used before doubling, so starting from 1000 the retries wait 1000, 2000,
		// 4000 ms and so on.
		handler.sendEmptyMessageDelayed(0, retryIntervalMs);

		++retryCount;
        // 超过固定次数之后发送日志
        if (retryCount == 10) {
            onEventElapseNALog(false, "retryMark", 0, true, null);
        }

		// Avoids int overflow: at or above Integer.MAX_VALUE / 2 the interval is pinned to
		// Integer.MAX_VALUE instead of doubled.
		if ((retryIntervalMs) >= Integer.MAX_VALUE / 2) {
			retryIntervalMs = Integer.MAX_VALUE;
		} else {
			retryIntervalMs *= 2;
		}
	}

	public final void saveLastLocation(com.baidu.tuan.core.locationservice.BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }

        // Uses the same preferences file and keys that loadLastLocation reads; commit writes
        // synchronously.
        SharedPreferences preferences = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);

        // 保存上一次位置的详细信息
        preferences.edit()
                .putString("last_location_latitude", String.valueOf(bdLocation.getLatitude()))
                .putString("last_location_longitude", String.valueOf(bdLocation.getLongitude()))
                .putString("last_location_city", bdLocation.getCity())
                .putString("last_location_cityCode", bdLocation.getCityCode())
                .putString("last_location_cityUrl", bdLocation.getCityUrl())
                .putString("last_location_shortCity", bdLocation.getShortCityName())
                .putString("last_location_address", bdLocation.getAddress())
                .putString("last_location_district", bdLocation.getDistrict())
                .putString("last_location_district_name", bdLocation.getDistrictName())
                .putString("last_location_district_id", bdLocation.getDistrictId())
                .commit();
	}

    /**
     * uniform log sender to Statistics server
     * @param success 是否成功
     * @param errno 错误信息
     * @param status 状态：0:normal;1:usecache1 2:usecache2
     * @param isForceLog 是否强行发送日志
     * @param errMsg 错误信息
     */
	public void onEventElapseNALog(boolean success, String errno, int status, boolean isForceLog, String errMsg) {
		// Unforced events are logged only while a start or refresh is waiting to be reported.
		if (requestMode == REQUEST_MODE_NORMAL && !isForceLog) {
			return;
		}

		final Map<String, Object> outerMap = new HashMap<String, Object>();
		final Map<String, Object> innerMap = new HashMap<String, Object>();
		innerMap.put("success", success ? 1 : 0);
		innerMap.put("runloop", SystemClock.elapsedRealtime() - requestStartTime);
        innerMap.put("action",
                requestMode == REQUEST_MODE_LAUNCH ? "start" : "refresh");
		innerMap.put("errno", errno);
        // Any status other than 0 or 1 is reported as "cache2".
        if (status == STATUS_NORMAL) {
            innerMap.put("status", "normal");
        } else if (status == STATUS_USE1) {
            innerMap.put("status", "cache1");
        } else {
            innerMap.put("status", "cache2");
        }
		innerMap.put("retryCount", retryCount);

		if (!TextUtils.isEmpty(errMsg)) {
			innerMap.put("detail", errMsg);
		}

		// The detail fields travel as one JSON string under ComExtraParams.
		outerMap.put("ComExtraParams", new Gson().toJson(innerMap));

		if (!success) {
            outerMap.put("nmlog_level", "4");
		}

        outerMap.put("success", success ? 1 : 0);
		statisticsService.onEventElapseNALog("Locate_Monitor", "", 0, outerMap);
		// Resetting here means later unforced events are dropped until the next start() or
		// refresh().
		requestMode = REQUEST_MODE_NORMAL;
	}

	/**
	 * Handles retries on the main thread; message 0 is posted by scheduleRetry and removed by
	 * cancelPendingRequests.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) { requestGeocode(coordinatesLocation); }
			super.handleMessage(msg);
		}
	};

    /**
     * constructor
     *
     * @param application application context
     * @param apiService MApiService
     * @param statisticsService StatisticsService
     * @param notifyInterval 通知更新的间隔
     * @param notifyDistance 通知更新的距离
     * @param notifyMode 通知更新的模式
     * @param locationCacheValidMs 位置信息的有效时间
     * @param distanceThreshold 移动距离超过此值(米)时重新进行地理编码
     * @param retryInterval 重试间隔
     * @param geoCacheMaxInterval 地理编码缓存的最大有效间隔(毫秒)
     */
	public AutoLocationService(Application application, MApiService apiService,StatisticsService statisticsService,
							   int notifyInterval, int notifyDistance, int notifyMode, int locationCacheValidMs,
							   int distanceThreshold , int retryInterval,
							   int geoCacheMaxInterval) {
		this.application = application;
		this.apiService = apiService;
		this.statisticsService = statisticsService;
		this.listeners = new ArrayList<LocationListener>();
		this.lonLatListeners = new ArrayList<LonLatListener>();

        this.notifyIntervalMs = notifyInterval;
		this.notifyDistanceM = notifyDistance;
		this.notifyMode = notifyMode;

        this.locationCacheValidMs = locationCacheValidMs;
        this.distanceThreshold = distanceThreshold;
		this.retryIntervalMs = retryInterval;
		// Keeps the starting interval so a success can undo scheduleRetry's doubling.
		this.initialRetryIntervalMs = retryIntervalMs;
		this.retryCount = 0;
        this.geoCacheMaxIntervalMs = geoCacheMaxInterval;
	}

    /**
     * 定位初始化{@link LocationService#start()}
     *
     * @return 总是返回true
     * @see LocationService#start()
     */
	@Override
	public boolean start() {
		// Every state above zero, including the failure states 7 and 8, counts as started, so
		// start() does nothing after a failure; refresh() handles those states.
		if (state > STATE_NO_LOCATION) {
			Log.i(TAG, "location service already start");
            // 服务已经开启,直接返回
			return true;
		}

        if (Log.isLoggable(3)) {
            Log.d(TAG, "start location!");
        }

		// When the last geocode or cache reuse is recent, the saved fallbackLocation and SDK fix
		// are published at once as located. The SDK is still started below to get a fresh fix.
		if (isCacheValid()) {
			refreshTime = -1;
			currentLocation = fallbackLocation;
			coordinatesLocation = sdkLocation;
			state = STATE_LOCATED;

			Log.i(TAG, "use cached location " + address());

			onStatusChanged(state);
			onRawLocation(coordinatesLocation);
			onLocationReady(currentLocation);
		} else {
			refreshTime = SystemClock.elapsedRealtime();

			state = STATE_LOCATING_SDK;
			onStatusChanged(state);
		}

		requestStartTime = SystemClock.elapsedRealtime();

        // 启动百度地图SDK定位服务
		if (locationClient == null) {
			createLocationClient();
		}

		locationClient.start();
        // Set last so the result of this start is logged with action "start".
        requestMode = REQUEST_MODE_LAUNCH;
        return true;
	}

    /** {@inheritDoc} */
	@Override
	public int status() {
		// State 0 falls to default and returns 0, the same value as STATUS_IDLE. The located case
		// uses LocationService.STATUS_LOCATED, whose value 2 equals STATE_LOCATED.
		switch (state) {
            case STATE_LOCATING_GEO:
                return LocationService.STATUS_TRYING;
            // 正在定位
            case STATE_LOCATING_SDK:
                return LocationService.STATUS_TRYING;
            case STATE_GEO_FAILED:
            case STATE_SDK_FAILED:
                return LocationService.STATUS_FAIL;
            // 失败
            case STATUS_LOCATED:
                return LocationService.STATUS_LOCATED;
            // 成功
            default:
                return state;
		}
	}

    /** {@inheritDoc} */
	@Override
	public void stop() {
		if (Log.isLoggable(3)) {
			Log.d(TAG, "stop location!");
		}

        // 将状态复位初始化状态
		state = STATE_NO_LOCATION;
		onStatusChanged(state);

		cancelPendingRequests();

		if (locationClient != null) {
			locationClient.stop();
        }
	}

    /**
     * 刷新服务,如果当前定位服务还未启动,会先启动服务,再刷新定位信息
     *
     * @return 总是返回true
     */
	@Override
	public boolean refresh() {

        // 刷新位置
		requestMode = REQUEST_MODE_REFRESH;
		requestStartTime = SystemClock.elapsedRealtime();

		// While the SDK is locating nothing is done. While a geocode runs, only LonLat listeners
		// are told, because the coordinates are already fresh.
		switch (state) {
			case STATE_LOCATING_SDK:
				Log.i(TAG, "refresh location! locate is going(sdk)");
				break;
			case STATE_LOCATING_GEO:
				Log.i(TAG, "refresh location! locate is going(geo)");
				notifyListeners(true, false);
				break;
			case STATE_GEO_FAILED:
				Log.i(TAG, "refresh location! location service retry geo.");

                // 继续对失败的位置信息进行重试
				state = STATE_LOCATING_GEO;
				onStatusChanged(state);

				notifyListeners(true, false);
				requestGeocode(coordinatesLocation);
				break;
			// Covers stopped, located and SDK-failure states.
			default:
				refreshTime = SystemClock.elapsedRealtime();

				if (locationClient == null) {
					Log.i(TAG, "refresh location! location service not start yet... status:" + state);

					state = STATE_LOCATING_SDK;
					onStatusChanged(state);

					createLocationClient();
					locationClient.start();
				} else {
					Log.i(TAG, "refresh location! request location... status:" + state);

                    // 尝试请求定位,如果当前服务还没有启动,先启动服务,等待回调,然后再请求
					if (!locationClient.isStarted()) {
						state = STATE_LOCATING_SDK;
						onStatusChanged(state);

						locationClient.start();
					} else {
						// A nonzero requestLocation result republishes the last good geocode and
						// fix, logs STATUS_USE1 and leaves state unchanged.
						if (locationClient.requestLocation() != 0) {
							currentLocation = fallbackLocation;
							coordinatesLocation = sdkLocation;
							onLocationReady(currentLocation);
							onRawLocation(coordinatesLocation);
							notifyListeners(true, true);

							onEventElapseNALog(true, "", STATUS_USE1, false, null);
						} else {
							// 请求已发出,等待定位回调
							state = STATE_LOCATING_SDK;
							onStatusChanged(state);
						}
					}
				}
				break;
		}

		return true;
	}

    /** {@inheritDoc} */
	@Override
	public void removeListener(LocationListener paramLocationListener) {
		listeners.remove(paramLocationListener);
	}

    /** {@inheritDoc} */
	@Override
	public void removeLonLatListener(LonLatListener listener) {	
		lonLatListeners.remove(listener);
	}

    /** {@inheritDoc} */
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		boolean isSuccess = false;
		// 服务停止后不处理定位结果,只上报日志并通知监听者
		if (state != STATE_NO_LOCATION) {
			if (bdLocation == null) {
                // 位置为空，定位失败
				state = STATE_SDK_FAILED;
				onStatusChanged(state);
			} else {
                int locateStatus = bdLocation.getLocType();

				//在此处了定位成功的状态
				if (locateStatus == BDLocation.TypeGpsLocation
                        || locateStatus == BDLocation.TypeOffLineLocation
                        || locateStatus == BDLocation.TypeCacheLocation
                        || locateStatus == BDLocation.TypeNetWorkLocation) {

					if (Log.isLoggable(3)) {
						Log.d(TAG, "locate suc！type" + locateStatus);
					}

                    // 保存这次的坐标
					this.sdkLocation = bdLocation;
					this.coordinatesLocation = bdLocation;

                    // 回调原始坐标
                    this.onRawLocation(bdLocation);

                    // 与上一次地理编码位置之间的距离
                    float distance = distanceTo(lastKnownLocation, bdLocation);

                    // 如果移动距离大于设置的阈值,或者距离上次地理编码成功的时间超过最大间隔,重新进行地理编码
					if (distance > distanceThreshold
                            || SystemClock.elapsedRealtime() - this.geoSuccessTime > this.geoCacheMaxIntervalMs) {
						if (Log.isLoggable(3)) {
							if (distance > distanceThreshold) {
								Log.d(TAG, "distance more than distanceSpec:"+distanceThreshold+"m,try to gps to geo!");
							} else {
								Log.d(TAG, "geo cache elapse is exceed geoMaxInterval:"+this.geoCacheMaxIntervalMs+"ms,try to gps to geo!");
							}
						}

                        // 由gps定位转换之后的定位信息,是由服务器返回来
						requestGeocode(bdLocation);
						// Full listeners wait for onRequestFinish or onRequestFailed.
						notifyListeners(true, false);
					} else {
						if (Log.isLoggable(3)) {
							Log.d(TAG, "use cache geo!");
						}

						// Refreshing lastGeoTime without geoSuccessTime extends isCacheValid, but
						// geoCacheMaxIntervalMs still forces a geocode later.
						cancelPendingRequests();
						currentLocation = lastKnownLocation;
						fallbackLocation = currentLocation;
						state = STATUS_LOCATED;
						onLocationReady(currentLocation);
						onEventElapseNALog(true, "", STATUS_USE2, false, null);
						onStatusChanged(state);
						this.lastGeoTime = SystemClock.elapsedRealtime(); // 保存cache的时间
						this.retryIntervalMs = this.initialRetryIntervalMs;
						this.retryCount = 0;

                        // 通知两类监听者
						notifyListeners(true, true);
					}

					// Returning here skips the failure log and notification at the end of the
					// method.
					return;
				} else {
					state = STATE_SDK_FAILED;
					onStatusChanged(state);
					if (Log.isLoggable(3)) {
						Log.d(TAG, "locate failed！");
					}
				}
			}
		}

		// Reached only when stopped, on a null fix or on a rejected loc type, so success is logged
		// as false with the loc type or "null" as errno.
		onEventElapseNALog(isSuccess, "loc:" + (bdLocation!=null? bdLocation.getLocType() : "null"), STATUS_NORMAL, false, null);
		notifyListeners(true, true);
	}

    /** {@inheritDoc} */
	@Override
	public void onRequestStart(MApiRequest paramaMApiRequest) {

	}

    /** {@inheritDoc} */
	@Override
	public void onRequestFinish(MApiRequest paramaMApiRequest, MApiResponse response) {
        // 转换的信息不是String类型,表示数据有误
		if (!(response.result() instanceof String)) {
			// Any result that is not a String counts as a geocode failure.
			geocodedLocation = null;
			state = STATE_GEO_FAILED;
			onStatusChanged(state);
		} else {
			String json = (String) response.result();
			try {
                // 根据应用的数据结构解析接收到的转换后的数据
				JSONObject data = new JSONObject(json).getJSONObject("data");
                // 解析服务端返回的城市信息
                String cityCode = data.optString("city_code");
				String cityNamele = data.optString("city_name");

				String shortName = data.optString("short_name");
				String cityUrl = data.optString("city_url");
                // 格式化后的地址
				String se_addr = data.optString("formatted_address");
                String districtName = data.optString("districtName");
                String districtId = data.optString("distId");

				// City code and city name are required. The optional fields below are set only
				// when non-blank, otherwise keeping the null left by the SDK constructor.
				if (isBlankOrNull(cityCode)) {
					geocodedLocation = null;
					state = STATE_GEO_FAILED;
					onStatusChanged(state);
				} else {
					geocodedLocation.setCityCode(cityCode);

					if (isBlankOrNull(cityNamele)) {
						geocodedLocation = null;
						state = STATE_GEO_FAILED;
						onStatusChanged(state);
					} else {
						geocodedLocation.setCity(cityNamele);
						if (!isBlankOrNull(shortName)) {
                            geocodedLocation.setShortCityName(shortName);
						}
                        if (!isBlankOrNull(districtName)) {
                            geocodedLocation.setDistrictName(districtName);
                        }
                        if (!isBlankOrNull(districtId)) {
                            geocodedLocation.setDistrictId(districtId);
                        }
                        if (!isBlankOrNull(cityUrl)) {
                            geocodedLocation.setCityUrl(cityUrl);
                        }
						// An address from the SDK is kept. Otherwise formatted_address is used,
						// and failing that, for example, Beijing at 39.9, 116.4 becomes "Beijing
						// (39.9, 116.4)".
						if (isBlankOrNull(geocodedLocation.getAddress())) {
							if (!isBlankOrNull(se_addr)) {
                                geocodedLocation.setAddress(se_addr);
							} else {
                                geocodedLocation.setAddress(cityNamele
										+ " (" + geocodedLocation.getLatitude() + ", "
										+ geocodedLocation.getLongitude() + ")");
							}
						}

                        // 保存新定位的信息
						saveLastLocation(geocodedLocation);

						lastKnownLocation = geocodedLocation;
						currentLocation = geocodedLocation;
						fallbackLocation = currentLocation;
						lastGeoTime = SystemClock.elapsedRealtime();
						geoSuccessTime = SystemClock.elapsedRealtime();
						state = STATUS_LOCATED;
						this.retryIntervalMs = this.initialRetryIntervalMs;

						onLocationReady(currentLocation);
						onStatusChanged(state);
						// Logged before retryCount is cleared, so the log carries the number of
						// attempts.
						onEventElapseNALog(true, "" + response.statusCode(), STATUS_NORMAL, false, null);
						retryCount = 0;
						if (refreshTime != -1) { refreshTime = -1; }
					}
				}
			} catch (Exception e) {
				geocodedLocation = null;
				state = STATE_GEO_FAILED;
				onStatusChanged(state);
			}
		}

		// All three rejection branches above end here. They queue a retry, and the log detail
		// joins the response error message with the raw body decoded in the platform charset.
		if (state == STATE_GEO_FAILED) {
			scheduleRetry();

            // 失败信息向上传递,在上层可以实现自定义的显示错误信息
            String classErrorInfo = "";
			if (response.message() != null) {
                classErrorInfo += response.message().getErrorMsg();
            }

            String classErrorMsg = "";
            byte[] rawDatas = response.rawData();
            if (rawDatas != null) {
                classErrorMsg += new String(rawDatas);
            }

            onEventElapseNALog(false, "" + response.statusCode(),
                    STATUS_NORMAL, false, classErrorInfo + classErrorMsg);
			Log.i(TAG, "locate geo failed");
		}

        // 通知位置监听者
        notifyListeners(false, true);
	}

    /** {@inheritDoc} */
	@Override
	public void onRequestFailed(MApiRequest paramaMApiRequest, MApiResponse response) {
		// Same failure handling as a rejected reply in onRequestFinish, but full listeners are
		// notified before the log is sent and the retry is queued last.
		geocodedLocation = null;
		state = STATE_GEO_FAILED;
		onStatusChanged(state);
		notifyListeners(false, true);

        // 上传失败的日志信息
		onEventElapseNALog(false , "" + response.statusCode() , STATUS_NORMAL, false, response.message() != null ? response.message().getErrorMsg() : null);
        // 位置转换失败
		Log.i(TAG, "locate geo failed");
		scheduleRetry();
	}

    /** {@inheritDoc} */
    @Override
    public void onRequestProgress(MApiRequest aPiRequest, int beginPosition, int endPosition) {
        // ignore 
    }
}
