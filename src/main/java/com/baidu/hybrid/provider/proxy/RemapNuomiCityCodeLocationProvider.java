/*
 * Wraps another action provider so that getLocation and watchLocation results are turned into
 * DcpsLocation objects and cached under "location" in the local config service. When the local
 * "remapNuomiCity" flag is on, locations with city type Map are remapped through
 * NuomiCityMappingUtils before callers see them. The constructor runs a first getLocation and
 * subscribes to watchLocation when those actions exist, and setAction repeats that for actions
 * added later. The flag is read once per instance, and every path writes to the same "location"
 * entry.
 */
package com.baidu.hybrid.provider.proxy;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.ActionProviderProxy;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.NuomiCityMappingUtils;

import org.json.JSONObject;

/**
 * 对getLocation/watchLocation返回的定位数据做糯米城市码映射，并缓存到configService
 */
public class RemapNuomiCityCodeLocationProvider extends ActionProviderProxy {
    private static final String ACTION_NAME_GETLOCATION = "getLocation";
    private static final String ACTION_NAME_WATCHLOCATION = "watchLocation";
    /**
     * Read once when the object is built and defaulting to false. Field initializers run after
     * super(provider) but before the init calls in the constructor, so those calls already see
     * this value. Changing the config later does not affect this instance.
     */
    private boolean remapNuomiCity = ServiceManager.instance().configService().getLocalBoolean("remapNuomiCity", false);

    public RemapNuomiCityCodeLocationProvider(ActionProvider provider) {
        super(provider);
        initGetLocationAction(provider);
        initWatchLocationAction(provider);
    }

    /**
     * Returns null when errno is nonzero or parsing throws. Uses the response data directly if it
     * is already a DcpsLocation; otherwise it builds one from the response's JSON form.
     */
    private DcpsLocation convertDcpsLocation (NativeResponse response) {
        if (response.getErrno() != 0) {
            return null;
        }
        DcpsLocation location = null;
        try {
            if (DcpsLocation.class.isInstance(response.getData())) {
                location = (DcpsLocation) response.getData();
            } else {
                JSONObject jsonData = null;
                JSONObject jsonObject = response.toJson();
                JSONObject _data = jsonObject.optJSONObject("data");
                // Accepts "data" either as a nested object, {"data":{...}}, or as a JSON string,
                // {"data":"{...}"}. If the key is missing, getString throws, and the catch below
                // turns that into a null result.
                jsonData = _data == null ? new JSONObject(jsonObject.getString("data")) : _data;
                location = new DcpsLocation(jsonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Does nothing unless the wrapped provider has a getLocation action. It calls this class's
     * execSync, which may already cache a location, and then stores the converted result from the
     * returned response.
     */
    private void initGetLocationAction(ActionProvider provider) {
        try {
            BaseAction action = provider.getAction(ACTION_NAME_GETLOCATION);
            if (action != null) {
                NativeResponse response = execSync(null, ACTION_NAME_GETLOCATION, null, null, null);
                if (response != null && response.getErrno() == 0l) {
                    DcpsLocation location = convertDcpsLocation(response);
                    if (location !=null) {
                        ServiceManager.instance().configService().setLocal("location", location);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If watchLocation exists, getLocation runs once synchronously before subscribing, so the
     * cache is filled before the first watch update arrives.
     */
    private void initWatchLocationAction(ActionProvider provider) {
        BaseAction action = null;
        try {
            action = provider.getAction(ACTION_NAME_WATCHLOCATION);
            if (action != null) {
                //先触发一次getLocation定位
                execSync(null, ACTION_NAME_GETLOCATION, null, null, null);
                // Calls super.exec rather than this class's exec, so the callback gets unmapped
                // responses and does its own remapping.
                super.exec(null, ACTION_NAME_WATCHLOCATION, null, null, null, new BaseAction.AsyncCallback() {
                    @Override
                    public void callback(final NativeResponse response) {
                        try {
                            DcpsLocation location = convertDcpsLocation(response);
                            // When the flag is on, the location goes to the mapper even if
                            // conversion returned null, and whatever the mapper returns is stored.
                            // When the flag is off, only non-null locations are stored.
                            if (remapNuomiCity) {
                                NuomiCityMappingUtils.remapNuomiLocation(location, new NuomiCityMappingUtils.Callback() {
                                    @Override
                                    public void callback(DcpsLocation dcpsLocation) {
                                        ServiceManager.instance().configService().setLocal("location", dcpsLocation);
                                    }
                                });
                            } else {
                                if (location != null) {
                                    ServiceManager.instance().configService().setLocal("location", location);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the flag off, this passes straight through. With it on, the caller's callback is
     * wrapped: a successful response whose location or selected city is set and whose city type is
     * Map is remapped asynchronously, and the callback receives a new response carrying the
     * remapped location's string form. Every other response is delivered unchanged.
     */
    @Override
    public void exec(HybridContainer container, final String actionName, JSONObject jsonObject, Component component, String callid, final BaseAction.AsyncCallback callback) {
        if (!remapNuomiCity) {
            super.exec(container, actionName, jsonObject, component, callid, callback);
            return;
        }
        super.exec(container, actionName, jsonObject, component, callid, new BaseAction.AsyncCallback() {
            @Override
            public void callback(final NativeResponse response) {
                //代表获取成功
                if (response.getErrno() == 0) {
                    final DcpsLocation location = convertDcpsLocation(response);
                    if (location != null && (!location.isLocationEmpty() || !location.isSelectCityEmpty())) {
                        if (location.getCityType() == DcpsLocation.CityType.Map) {
                            NuomiCityMappingUtils.remapNuomiLocation(location, new NuomiCityMappingUtils.Callback() {
                                @Override
                                public void callback(DcpsLocation remapLocation) {
                                    // If remapping yields nothing, a watchLocation update is
                                    // dropped and the caller's callback is not invoked for it. For
                                    // other actions, the location and selected city are cleared
                                    // and the cleared location is returned with the original errno
                                    // and message.
                                    if (remapLocation == null || remapLocation.isLocationEmpty()) {
                                        if(ACTION_NAME_WATCHLOCATION.equals(actionName)){
                                            return;
                                        }
                                        location.clearLocationCity();
                                        location.setSelectCity(null, null, null, null);
                                        callback.callback(new NativeResponse(response.getErrno(), response.getErrmsg(), location.toString(), response.getRetType()));
                                    } else {
                                        callback.callback(new NativeResponse(response.getErrno(), response.getErrmsg(), remapLocation.toString(), response.getRetType()));
                                    }
                                }
                            });
                            // Stops the original response from also being delivered below, because
                            // the remap callback is now responsible for calling the caller's
                            // callback.
                            return;
                        }
                    }
                }
                callback.callback(response);
            }
        });
    }

    /**
     * Only getLocation is post-processed. Because this path is synchronous, it uses the cache-only
     * lookup remapNomiLocationFromCache instead of the asynchronous mapper. On a cache miss, the
     * city fields are cleared and nothing is cached. On a hit, a clone of the remapped location is
     * cached and its string form is returned.
     */
    @Override
    public NativeResponse execSync(HybridContainer container, String actionName, JSONObject jsonObject, Component component, String callid) {
        NativeResponse response = super.execSync(container, actionName, jsonObject, component, callid);
        //获取定位信息
        if (ACTION_NAME_GETLOCATION.equals(actionName)) {
            //代表获取成功
            if (response.getErrno() == 0) {
                DcpsLocation location = convertDcpsLocation(response);
                if (location != null && (!location.isLocationEmpty() || !location.isSelectCityEmpty())) {
                    if (remapNuomiCity) {
                        if (location.getCityType() == DcpsLocation.CityType.Map) {
                            DcpsLocation remapLocation = NuomiCityMappingUtils.remapNomiLocationFromCache(location);
                            if (remapLocation == null) {
                                location.clearLocationCity();
                                location.setSelectCity(null, null, null, null);
                                return new NativeResponse(response.getErrno(), response.getErrmsg(), location.toString(), response.getRetType());
                            } else {
                                ServiceManager.instance().configService().setLocal("location", remapLocation.clone());
                                return new NativeResponse(response.getErrno(), response.getErrmsg(), remapLocation.toString(), response.getRetType());
                            }
                        }
                    }
                    // Reached when the flag is off or the city type is not Map; the unmapped
                    // location is cached and the original response is returned.
                    ServiceManager.instance().configService().setLocal("location", location);
                }
            }
        }
        return response;
    }

    /**
     * Goes through this class's execSync, so the cache is updated as a side effect. Returns null
     * when the call fails or its data cannot be parsed.
     */
    public DcpsLocation getLocationForConfigService () {
        NativeResponse response = execSync(null, ACTION_NAME_GETLOCATION, null, null, null);
        DcpsLocation location = null;
        try {
            location = convertDcpsLocation(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    @Override
    public void setAction(String actionName, BaseAction action) {
        super.setAction(actionName, action);
        // After registering a new action, reruns the matching setup so that a late-added
        // getLocation fills the cache and a late-added watchLocation gets subscribed.
        if (ACTION_NAME_GETLOCATION.equals(actionName)) {
            initGetLocationAction(provider);
        } else if (ACTION_NAME_WATCHLOCATION.equals(actionName)){
            initWatchLocationAction(provider);
        }
    }

}
