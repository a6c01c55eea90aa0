/*
 * Acts as a ConfigService in a process without its own config. It fetches the config JSON from the
 * provider over a BasicActionService and caches it in root. Getters read that cache, loading it on
 * first use through root(), and return the caller's default when a key is absent or has the wrong
 * type. Refresh requests are forwarded to the provider. The provider's CONFIG_CHANGED_FINISH and
 * FAILED calls come back through doCall, which swaps in the new root, notifies change listeners on
 * the main thread and completes pending refresh listeners.
 */
package com.baidu.hybrid.servicebridge.service.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跨进程调动配置服务，作为服务代理方
 * @see MajorConfigTransferService
 */
public class MinorConfigTransferService implements ConfigService {
	
	public static final String TAG = "MinorConfigTransferService";
	/**
	 * Listeners per config key; the key "*" receives every update with the whole old and new
	 * objects.
	 */
	private final HashMap<String, ArrayList<ConfigChangeListener>> listeners = new HashMap<String, ArrayList<ConfigChangeListener>>();
	/**
	 * Listeners waiting for the next remote refresh result; each is called once, and then the list
	 * is cleared.
	 */
	private final List<RefreshListener> refreshListeners = new ArrayList<RefreshListener>();
	/**
	 * Cached config; null means the next root() call fetches it from the provider again.
	 */
	private JsonObject root;
	/**
	 * JSON text of the last fetched config, or of an empty object; dump() parses this text rather
	 * than using root.
	 */
	private String configStr;

	/**
	 * Fetches the config at once; transferService is already set here because field initializers
	 * run before constructor statements.
	 */
	public MinorConfigTransferService() {
		root();
	}
	
	private void setConfig(JsonObject oldConfig, JsonObject newConfig) {
		if(newConfig == null) {
			return;
		}
		// Off the main thread this logs and then throws, unless Log.LEVEL equals
		// Integer.MAX_VALUE, in which case it returns without notifying anyone.
		if (Thread.currentThread().getId()!= Looper.getMainLooper().getThread().getId()) {
			Log.w("config", "setConfig must be run under main thread");
			if(Log.LEVEL < Integer.MAX_VALUE){
				throw new RuntimeException("setConfig must be run under main thread");
			}
			return;
		}
		// Wildcard listeners are called first and are called even when no single key changed.
		ArrayList<ConfigChangeListener> allConfigListeners = listeners.get("*");
		if (allConfigListeners != null) {
			for (ConfigChangeListener listener : allConfigListeners) {
				listener.onConfigChange("*", oldConfig, newConfig);
			}
		}
		for (Map.Entry<String, ArrayList<ConfigChangeListener>> entry : listeners.entrySet()) {
			String key = entry.getKey();
			if ("*".equals(key)) {
				continue;
			}
			JsonElement oldValue = oldConfig == null ? null : oldConfig.get(key);
			JsonElement newValue = newConfig.get(key);
			// A key missing from both configs, or with an equal value, is skipped; e.g. old
			// {"a":1} and new {"a":1,"b":2} notify only the "b" listeners, with (null, 2).
			if (oldValue == null && newValue == null) {
				continue;
			}
			if (oldValue != null && oldValue.equals(newValue)) {
				continue;
			}
			ArrayList<ConfigChangeListener> oneConfigListeners = entry.getValue();
			Log.i("config", "config changed, " + key + " has " + oneConfigListeners.size()
					+ " listeners, changed from (" + oldValue + ") to (" + newValue + ")");
			for (ConfigChangeListener listener : oneConfigListeners) {
				listener.onConfigChange(key, oldValue, newValue);
			}
		}
	}

	@Override
	public synchronized void addListener(String key, ConfigChangeListener listener) {
		ArrayList<ConfigChangeListener> oneConfigListeners = listeners.get(key);
		if (oneConfigListeners == null) {
			oneConfigListeners = new ArrayList<ConfigChangeListener>();
			listeners.put(key, oneConfigListeners);
		}
		if (!oneConfigListeners.contains(listener)) {
			oneConfigListeners.add(listener);
		}
	}

	public byte[] doCall(int actionCode, byte[] params) {
		Log.d(TAG, "call actionCode " + actionCode + " params " + params);
		switch(actionCode){
		case Constants.ACTION_CODE_CONFIG_CHANGED_FINISH:
			JsonObject newroot = null;
			try{
				// Any parse failure is printed and leaves newroot null, which counts as a failed
				// refresh below.
				newroot = new Gson().fromJson(ObjectParser.bytesToString(params), JsonObject.class).getAsJsonObject();
			}catch(Exception e){e.printStackTrace();}
			if (newroot != null) {
				final JsonObject oldRoot = root;
				// root is replaced at once so getters see the new config, while listeners are
				// notified later on the main thread, as setConfig demands.
				root = newroot;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						setConfig(oldRoot, root);
					}
				});
			}
			// Pending listeners report success only if the pushed config parsed; clearing the list
			// means each listener waits for exactly one result.
			synchronized (refreshListeners) {
				for(RefreshListener listener:refreshListeners){
					listener.onRefreshComplete(newroot != null);
				}
				refreshListeners.clear();
			}
			break;
		case Constants.ACTION_CODE_CONFIG_CHANGED_FAILED:
			synchronized (refreshListeners) {
				for(RefreshListener listener:refreshListeners){
					listener.onRefreshComplete(false);
				}
				refreshListeners.clear();	
			}
			break;
		default:
			break;
		}
		return null;
	}
	
	@Override
	public JsonObject dump() {
		try {
			JsonParser parser = new JsonParser();
			// configStr is normally filled by root(); if it is still empty, the root's JSON text
			// is stored, and any failure, including non-object JSON, yields an empty object.
			if(TextUtils.isEmpty(this.configStr)){
				JsonElement element = root();
				if(TextUtils.isEmpty(this.configStr)){
					this.configStr = element.toString();
				}
			}
			return parser.parse(this.configStr).getAsJsonObject();
		} catch (Exception e) {
			return new JsonObject();
		}
	}
	
	/**
	 * 此方法用于服务代理方添加服务通信模块
	 */
	public ActionService getActionService(){
		return transferService;
	}
	
	/**
	 * Calls from the provider land here and go to doCall; getActionServiceName() can be used
	 * during field initialization because it only returns a constant.
	 */
	public BasicActionService transferService = new BasicActionService(this, getActionServiceName()) {
		@Override
		public byte[] callWithToken(String tag, int actionCode, byte[] params) {
			return doCall(actionCode, params);
		}
	};
	
	@Override
	public synchronized boolean getBoolean(String key, boolean defaultValue) {
		// Each scalar getter returns defaultValue when the key is missing or the conversion
		// throws, e.g. when the value is a nested object.
		JsonElement e = root().get(key);
		if (e != null) {
			try {
				defaultValue = e.getAsBoolean();
			} catch (Exception t) {
				// nothing to do
			}
		}
		return defaultValue;
	}

	@Override
	public synchronized double getDouble(String key, double defaultValue) {
		JsonElement e = root().get(key);
		if (e != null) {
			try {
				defaultValue = e.getAsDouble();
			} catch (Exception t) {
				// nothing to do
			}
		}
		return defaultValue;
	}

	@Override
	public synchronized int getInt(String key, int defaultValue) {
		// A string primitive such as "12" still converts to 12, while "abc" throws and falls back
		// to the default.
		JsonElement e = root().get(key);
		if (e != null) {
			try {
				defaultValue = e.getAsInt();
			} catch (Exception t) {
				// nothing to do
			}
		}
		return defaultValue;
	}

	@Override
	public synchronized JsonArray getJsonArray(String key) {
		try {
			// Returns null for an absent key; a value of another type throws ClassCastException,
			// which is turned into null.
			return root().getAsJsonArray(key);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public synchronized JsonObject getJsonObject(String key) {
		try {
			return root().getAsJsonObject(key);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public synchronized Object getObject(String key, Class<?> type) {
		try {
			// A missing key passes null to fromJson, which yields null.
			return new Gson().fromJson(root().get(key), type);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public synchronized String getString(String key, String defaultValue) {
		JsonElement e = root().get(key);
		if (e != null) {
			try {
				defaultValue = e.getAsString();
			} catch (Exception t) {
				//nothing to do
			}
		}
		return defaultValue;
	}

	@Override
	public boolean isValided() {
		// Validity is asked of the provider on every call and is not cached; an unreadable reply
		// counts as false.
		return ObjectParser.toBoolean(transferService.callRemote(Constants.ACTION_CODE_GET_VALID), false);
	}

	@Override
	public void refresh() {
		root();
		refresh(true);
	}

	@Override
	public boolean refreshSync() {
		boolean succeed = false;
		root();
		byte[] res = transferService.callRemote(Constants.ACTION_CODE_REFRESH_SYNC);
		succeed = ObjectParser.toBoolean(res, false);
		if(succeed){
			JsonObject oldRoot = root;
			// Clearing root makes root() fetch the refreshed config; listeners are then notified
			// on the calling thread, which setConfig requires to be the main thread.
			root = null;
			JsonObject newRoot = root();
			setConfig(oldRoot, newRoot);
		}
		return succeed;
	}

	@Override
	public void removeListener(String key, ConfigChangeListener listener) {
		// A key left with no listeners is dropped, so setConfig stops comparing it.
		ArrayList<ConfigChangeListener> oneConfigListeners = listeners.get(key);
		if (oneConfigListeners != null) {
			oneConfigListeners.remove(listener);
			if (oneConfigListeners.isEmpty()) {
				listeners.remove(key);
			}
		}
	}

	public String getActionServiceName(){
		return Constants.SERVICE_NAME;
	}
	
	public JsonObject root() {
		// Only the first call, or the first after root was cleared, goes over the bridge.
		if (root == null) {
			byte[] res = transferService.callRemote(Constants.ACTION_CODE_GET_CONFIG);
			String configstr = ObjectParser.bytesToString(res);
			Log.d(TAG, "get configstr res" + configstr);
			// An empty reply returns a fresh empty object but leaves root null, so the next call
			// asks the provider again.
			if(configstr == null || configstr.isEmpty()){
				JsonObject empty = new JsonObject();
				this.configStr = empty.toString();
				return empty;
			}
			this.configStr = configstr;
			JsonParser parser = new JsonParser();
			// JSON that is not an object throws IllegalStateException out of root() and its
			// callers.
			JsonObject parsed = parser.parse(configStr).getAsJsonObject();
			if(parsed == null){
				JsonObject empty = new JsonObject();
				this.configStr = empty.toString();
				return empty;
			}
			root = parsed;
		}
		return root;
	}

	@Override
	public void refresh(boolean cache) {
		// Loading root first means that a config pushed later is compared with the current one
		// instead of with null.
		root();
		transferService.callRemote(Constants.ACTION_CODE_REFRESH, ObjectParser.toBytes(cache));
	}

	@Override
	public void refresh(RefreshListener listener) {
		root();
		if(listener == null){
			// A null listener still starts a refresh that bypasses the cache.
			refresh(false);
			return;
		}
		boolean requesing = false;
		// Registering and asking whether a fetch is running share one lock; if a fetch is already
		// running, the listener waits for that result instead of starting another.
		synchronized (refreshListeners) {
			if(!refreshListeners.contains(listener)){
				refreshListeners.add(listener);
			}
			requesing = ObjectParser.toBoolean(transferService.callRemote(
					Constants.ACTION_CODE_IS_CONFIG_REFRESHING), false);
		}
		if(!requesing){
			refresh(false);	
		}
	}
}
