/*
 * Proxy that times native bridge actions and reports them to the statistics service. exec and
 * execSync look up the action and start a clock only when the action asks for runloop statistics.
 * They then delegate to the wrapped provider and pass comp, scheme, action name, response and
 * elapsed time to statistics. Async calls are timed until the response callback fires, not until
 * exec returns.
 */
package com.baidu.hybrid.provider.proxy;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.ActionProviderProxy;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计Native JSBridge执行耗时统计
 * 
 *
 */
public class ActionRunloopStatisticsProvider extends ActionProviderProxy {
	private static final String TAG = "comp_statistics_jsb";

	public ActionRunloopStatisticsProvider(ActionProvider provider) {
		super(provider);
	}

	@Override
	public void exec(final HybridContainer container, final String actionName,
			final JSONObject data, final Component comp, final String scheme,
			final BaseAction.AsyncCallback callback) {
		BaseAction action = getAction(actionName);
		BaseAction.AsyncCallback actionCallback = callback;
		// Without a callback there is no way to see completion, so the call is forwarded unwrapped
		// and not measured.
		if (action != null && action.needStatRunloop() && callback != null) {
			// elapsedRealtime is monotonic, so wall-clock changes do not distort the duration.
			final long start = SystemClock.elapsedRealtime();
			actionCallback = new BaseAction.AsyncCallback() {

				@Override
				public void callback(NativeResponse response) {
					// The statistics event is logged before the original callback receives the
					// response.
					statistics(comp, scheme, actionName, response,
							SystemClock.elapsedRealtime() - start);
					callback.callback(response);
				}
			};
		}
		super.exec(container, actionName, data, comp, scheme, actionCallback);
	}

	@Override
	public NativeResponse execSync(HybridContainer container,
			String actionName, JSONObject data, Component comp, String scheme) {
		BaseAction action = getAction(actionName);
		// Zero means "not measured". Unlike exec, a null container also turns timing off here.
		long start = (container != null && action != null && action
				.needStatRunloop()) ? SystemClock.elapsedRealtime() : 0;
		NativeResponse resp = super.execSync(container, actionName, data, comp,
				scheme);
		if (start > 0) {
			statistics(comp, scheme, actionName, resp,
					SystemClock.elapsedRealtime() - start);
		}
		return resp;
	}

	/**
	 * 统计
	 * 
	 * @param comp
	 * @param page
	 * @param api
	 * @param resp
	 * @param duration
	 */
	public void statistics(Component comp, String page, String api,
			NativeResponse resp, long duration) {
		// The scheme argument is used as the page. Nothing is reported without a component or with
		// an empty page.
		if (comp == null || TextUtils.isEmpty(page)) {
			return;
		}
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("compv", comp.getVersion());
		values.put("comppage", page);
		values.put("action", api);
		values.put("comperrno", resp.getErrno());
		values.put("compid", comp.getID());
		// A successful call logs an elapsed-time event with the duration. A failed call logs a
		// plain event with the errno in values and no duration.
		if (resp.getErrno() == 0) {
			ServiceManager.instance().statisticsService()
					.onEventElapseNALog("CompJSB", comp.getID(), duration, values);
		} else {
			ServiceManager.instance().statisticsService()
					.onEventNALog("CompJSB", comp.getID(), null, values);
		}
	}

}
