/*
 * Wraps the action set for city changes and fans each change of the selected city out to every
 * page that asked for it. The constructor adds a "location" listener to the config service, then
 * runs the wrapped action once with null container and args, using callbackProxy as its callback.
 * Each response from the wrapped action re-adds that listener and asks the bridge for getLocation.
 * When the "location" entry changes to another city code, the listener builds a cityCode/cityName
 * JSON and passes it through callback() to every callback stored per container. doAction only
 * stores callbacks and never answers them itself.
 */
package com.baidu.hybrid.provider.page;

import android.util.Log;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.config.LocalConfigChangedListener;
import com.baidu.hybrid.context.HybridBridgeCallNative;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 城市信息变化代理，用于同时响应RPC和本地城市信息改变
 */
public class OnCityChangedActionProxy extends BaseAction {
	/**
	 * Callbacks per container. Weak keys let a container be collected, and each container's
	 * onDestroy also removes its entry.
	 */
	private WeakHashMap<HybridContainer, ArrayList<AsyncCallback>> callbackMap;

	/** 对ConfigService变化进行监听 */
	private LocalConfigChangedListener listener;

	/** 对RPC变化进行监听 */
	private AsyncCallback callbackProxy;

	/**
	 * The wrapped action is only run in the constructor and asked for needStatRunloop.
	 */
	private BaseAction action;

	public OnCityChangedActionProxy(final BaseAction action) {
		this.action = action;

		callbackMap = new WeakHashMap<HybridContainer, ArrayList<BaseAction.AsyncCallback>>();

		listener = new LocalConfigChangedListener() {
			@Override
			public void onDataChanged(String key, Object oldValue, Object newValue) {
				// Fires only when both old and new values are DcpsLocation, so a first set from
				// null or a removal sends nothing.
				if (oldValue != null && newValue != null) {
					if (oldValue instanceof DcpsLocation && newValue instanceof DcpsLocation) {
						DcpsLocation l1 = (DcpsLocation)oldValue;
						DcpsLocation l2 = (DcpsLocation)newValue;
						// If the city code is unchanged, only other location details moved and no
						// callback is sent.
						if (l1.getSelectCityCode() != l2.getSelectCityCode()) {
							// 城市改变
							JSONObject r = new JSONObject();
							try {
								r.put("cityCode", l2.getSelectCityCode());
								r.put("cityName", l2.getSelectCityName());
								callback(NativeResponse.success(r));
							} catch (Exception e) {
								// If the JSON cannot be built, callers get failure 60018 instead
								// of the city.
								callback(NativeResponse.fail(60018, "create cityjson fail"));
								e.printStackTrace();
							}
						}
					}
				}
			}
		};

		callbackProxy = new BaseAction.AsyncCallback() {
			@Override
			public void callback(NativeResponse result) {
				// The wrapped action's response is not forwarded. It only re-adds the location
				// listener and then triggers a getLocation bridge call with no container.
				ServiceManager
						.instance()
						.configService()
						.addLocalConfigChangedListener("location",
								listener);
				// 主动调一次getLocation
				try {
					HybridBridgeCallNative.callNative(null, "location", "getLocation", null, null, null, true);
				} catch (Exception e) {
					// A failing bridge call is only logged.
					Log.e(getClass().getSimpleName(), e.getMessage());
				}
			}
		};


		ServiceManager
				.instance()
				.configService()
				.addLocalConfigChangedListener("location",
						this.listener);

		// 注册后手动调一次
		action.doAction(null, null, callbackProxy, null, null);
	}

	/**
	 * Delivers one result to each stored callback of each container. An exception from any
	 * callback stops the rest of the fan-out and is only printed.
	 */
	private void callback(NativeResponse result) {
		try {
			if (callbackMap != null && callbackMap.size() > 0) {
				for (Map.Entry<HybridContainer, ArrayList<AsyncCallback>> entry : callbackMap.entrySet()) {
					if (entry != null) {
						ArrayList<AsyncCallback> callbacks = entry.getValue();
						if (callbacks != null && callbacks.size() > 0) {
							for (AsyncCallback callback : callbacks) {
								callback.callback(result);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doAction(final HybridContainer hybridContainer,
			JSONObject args, AsyncCallback callback, Component fromComp,
			String fromTag) {
		// The one shared listener object is removed and added again on each call, not registered
		// once per container.
		ServiceManager
				.instance()
				.configService()
				.removeLocalConfigListener("location",
						this.listener);
		ServiceManager
				.instance()
				.configService()
				.addLocalConfigChangedListener("location",
						this.listener);
		// A null container gets its own list under the null key, which WeakHashMap allows, but no
		// destroy hook, so its callbacks stay as long as the proxy does.
		ArrayList<AsyncCallback> callbacks = callbackMap.get(hybridContainer);
		if (callbacks == null) {
			callbacks = new ArrayList<AsyncCallback>();
			callbackMap.put(hybridContainer, callbacks);
			if (hybridContainer != null) {
				final WeakReference<HybridContainer> reference = new WeakReference<HybridContainer>(hybridContainer);
				// The destroy hook is added only when a container's list is first created, so
				// there is one hook per container.
				hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
					@Override
					public void onDestroy() {
						HybridContainer container = reference.get();
						if (reference != null) {
							callbackMap.remove(container);
						}
					}
				});
			}
		}
		// Callbacks pile up: a page that calls this twice receives each city change twice.
		callbacks.add(callback);
	}

	@Override
	public boolean needStatRunloop() {
		// Reports whatever the wrapped action reports.
		return action.needStatRunloop();
	}

}
