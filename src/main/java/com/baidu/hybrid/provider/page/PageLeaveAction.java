/*
 * Tells a page's JS "leave" callback each time the page handles back or its container stops. One
 * lifecycle listener is registered per container and remembered in pagePerListnerMap, so only the
 * first call's callback is ever answered.
 */
package com.baidu.hybrid.provider.page;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.LifeCycleListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 添加leave事件，页面在返回触发或者切入后台时，均做leave回调
 *
 */
public class PageLeaveAction extends BaseAction {

	/**
	 * Container to its listener. An entry means the container is already hooked.
	 */
	private WeakHashMap<HybridContainer, LifeCycleListener> pagePerListnerMap = new WeakHashMap<HybridContainer, LifeCycleListener>();

	@Override
	public void doAction(final HybridContainer hybridContainer, JSONObject args,
			final AsyncCallback callback, Component fromComp, String fromTag) {
		LifeCycleListener listener = pagePerListnerMap.get(hybridContainer);
		// Later calls from an already hooked container, or calls with a null container, register
		// nothing, and their callbacks never fire.
		if (listener == null) {
			if (hybridContainer != null) {
				listener = new HybridContainer.DefaultLifeCycleListener() {
					@Override
					public boolean onBack() {
						// onBack and onStop send the same empty success, so the JS side cannot
						// tell back from stop.
						callback.callback(NativeResponse.success());
						return false;
					}

					@Override
					public void onStop() {
						callback.callback(NativeResponse.success());
					}

					@Override
					public void onDestroy() {
						try {
							// Drops the entry on destroy so the map no longer holds this listener.
							pagePerListnerMap.remove(hybridContainer);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				hybridContainer.registerLifeCycleListener(listener);
				pagePerListnerMap.put(hybridContainer, listener);
			}
		}
	}

	@Override
	public boolean needStatRunloop() {
		return true;
	}

}
