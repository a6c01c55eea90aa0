/*
 * Serves comp config on processes other than the main one. Remote config reads and refreshes come
 * from MinorConfigTransferService. Local values live in a map in this process, filled once from
 * the main process when the object is built. setLocal writes that map, sends the change with this
 * process's name to the main process, and notifies listeners here. Changes pushed from the main
 * process arrive through doCall and are applied by onRemoteValueChanged. The map and listener
 * lists are guarded by the instance lock, and both setLocal and onRemoteValueChanged call
 * listeners on a copy after releasing the lock.
 */
package com.baidu.hybrid.servicebridge.service.compconfig;

import android.text.TextUtils;

import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.config.DcpsAccount;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.config.LocalConfigChangedListener;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.service.config.MinorConfigTransferService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MinorCompConfigService extends MinorConfigTransferService implements CompConfigService {

    private static final String TAG = "MinorCompConfigTransferService";

    /**
     * This process's copy of the local values. Entries may hold null, so a missing key and a
     * stored null read the same.
     */
    private final Map<String, Object> localConfigMap = new HashMap<>();
    /**
     * Listeners are grouped by key, and each key's list holds a listener at most once.
     */
    public final HashMap<String, ArrayList<LocalConfigChangedListener>> localListenerMap = new HashMap<>();

    public MinorCompConfigService() {
        // Filled from the main process's snapshot. If the reply cannot be read as a map, the map
        // starts empty.
        localConfigMap.putAll(getLocalConfigMapFromMainProcess());
    }

    /**
     * This override and the ones down to refreshSync only call the inherited transfer
     * implementation.
     */
    @Override
    public boolean isValided() {
        return super.isValided();
    }

    @Override
    public void refresh(boolean d) {
        super.refresh(d);
    }

    @Override
    public JsonObject dump() {
        return super.dump();
    }

    @Override
    public synchronized void refresh(ConfigService.RefreshListener l) {
        super.refresh(l);
    }

    @Override
    public JsonObject root() {
        return super.root();
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return super.getDouble(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return super.getBoolean(key, defaultValue);
    }

    @Override
    public Object getObject(String key, Class<?> cls) {
        return super.getObject(key, cls);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return super.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return super.getInt(key, defaultValue);
    }

    @Override
    public JsonObject getJsonObject(String key) {
        return super.getJsonObject(key);
    }

    @Override
    public JsonArray getJsonArray(String key) {
        return super.getJsonArray(key);
    }

    @Override
    public void removeListener(String key, ConfigChangeListener listener) {
        super.removeListener(key, listener);
    }

    @Override
    public void addListener(String key, ConfigChangeListener listener) {
        super.addListener(key, listener);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public boolean refreshSync() {
        return super.refreshSync();
    }

    @Override
    public String getLocalString(String key) {
        Object value = getLocalObject(key);
        Log.d(TAG, "getLocalString key " + key + " res " + value);
        // The stored value is cast directly, so a non-String value throws ClassCastException
        // rather than returning null.
        return (String) value;
    }

    @Override
    public String getLocalString(String key, String defaultValue) {
        String value = getLocalString(key);
        // The default is used only when the key is missing or holds null.
        return value != null ? value : defaultValue;
    }

    @Override
    public Boolean getLocalBoolean(String key) {
        Object value = getLocalObject(key);
        Log.d(TAG, "getLocalBoolean key " + key + " res " + value);
        return (Boolean) value;
    }

    @Override
    public Boolean getLocalBoolean(String key, boolean defaultValue) {
        Object value = getLocalObject(key);
        // For example, a missing key with default true gives Boolean.TRUE. A stored value that is
        // not a Boolean throws ClassCastException.
        Boolean result = value == null ? Boolean.valueOf(defaultValue) : (Boolean) value;
        Log.d(TAG, "getLocalBoolean key " + key + " res " + result);
        return result;
    }

    @Override
    public <T> T getLocalObject(String key, Class<T> cls) {
        Object obj = getLocalObject(key);
        Log.d(TAG, "getLocalObject key " + key + " res " + obj);
        // cls is not used for checking. The cast is unchecked, so a wrong type fails only where
        // the caller uses the result.
        return (T) obj;
    }

    @Override
    public void addLocalConfigChangedListener(String key, LocalConfigChangedListener listener) {
        // Null and empty keys are ignored (TextUtils.isEmpty treats null as empty).
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (this) {
            ArrayList<LocalConfigChangedListener> localConfigListeners = localListenerMap.get(key);
            if (localConfigListeners == null) {
                localConfigListeners = new ArrayList<>();
                localListenerMap.put(key, localConfigListeners);
            }

            // Duplicates are found with equals, so adding the same listener twice for a key keeps
            // one entry.
            if (!localConfigListeners.contains(listener)) {
                localConfigListeners.add(listener);
            }

        }
    }

    @Override
    public void removeLocalConfigListener(String key, LocalConfigChangedListener listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (this) {
            ArrayList<LocalConfigChangedListener> localConfigListeners = localListenerMap.get(key);
            if (localConfigListeners != null) {
                localConfigListeners.remove(listener);
            }
        }
    }

    @Override
    public void removeLocalConfigListener(LocalConfigChangedListener listener) {
        synchronized (this) {
            // Calls the per-key removal for every key. Taking the same lock again there is allowed
            // because Java monitors are reentrant. Keys left with empty lists stay in the map.
            if (localListenerMap.size() > 0) {
                Set<String> keys = localListenerMap.keySet();
                for (String key : keys) {
                    removeLocalConfigListener(key, listener);
                }
            }
        }
    }

    @Override
    public String getActionServiceName() {
        // Equals Constants.SERVICE_NAME, the name the main process registers its
        // BasicActionService under.
        return "compconfig";
    }

    @Override
    public byte[] doCall(int requestCode, byte[] paramBuffer) {
        Log.d(TAG, "call actionCode " + requestCode + " params " + paramBuffer);
        switch (requestCode) {
            // Only local value updates are handled here; every other code goes to the parent
            // transfer service.
            case Constants.ACTION_CODE_UPDATE_LOCAL_VALUE:
                Object[] params = (Object[]) ObjectParser.readValue(paramBuffer);
                // Expects [key, old value, new value], as sent by
                // MajorCompConfigService.onRemoteValueChanged, and rejects a null key.
                if (params == null || params.length != 3 || params[0] == null) {
                    Log.w(TAG, "ACTION_CODE_UPDATE_LOCAL_VALUE param invalid!");
                } else {
                    Log.d(TAG, "ACTION_CODE_UPDATE_LOCAL_VALUE param[0] " + params[0]);
                    Log.d(TAG, "ACTION_CODE_UPDATE_LOCAL_VALUE param[1] " + params[1]);
                    Log.d(TAG, "ACTION_CODE_UPDATE_LOCAL_VALUE param[2] " + params[2]);
                    onRemoteValueChanged((String) params[0], params[1], params[2]);
                }
                return null;
            default:
                break;
        }
        return super.doCall(requestCode, paramBuffer);
    }

    private Map<String, Object> getLocalConfigMapFromMainProcess() {
        // Asks the main process for all its local values with ACTION_CODE_GET_ALL_LOCAL_VALUE.
        byte[] result = transferService.callRemote(Constants.ACTION_CODE_GET_ALL_LOCAL_VALUE);
        Object obj = ObjectParser.readValue(result);
        if (Map.class.isInstance(obj)) {
            return ((Map<String, Object>) obj);
        }
        return new HashMap<>();
    }

    /**
     * Applies a change that came from another process. It does not send the change anywhere else,
     * which keeps updates from bouncing between processes.
     */
    public void onRemoteValueChanged(final String key, final Object oldValue, final Object newValue) {
        Log.d(TAG, "onRemoteValueChanged key " + key + " oldValue " + oldValue + " newValue " + newValue);
        List<LocalConfigChangedListener> listeners = new ArrayList<>();
        // The map write and the listener snapshot happen together under the lock. The callbacks
        // then run outside it, so a listener may call back into this service.
        synchronized (this) {
            localConfigMap.put(key, newValue);

            ArrayList<LocalConfigChangedListener> temp = localListenerMap.get(key);
            if (temp != null) {
                listeners.addAll(temp);
            }
        }
        if (listeners.size() > 0) {
            for (final LocalConfigChangedListener listener : listeners) {
                if (listener != null) {
                    listener.onDataChanged(key, oldValue, newValue);
                }
            }
        }

    }

    @Override
    public DcpsLocation location() {
        // Returns null when no location has been stored.
        return getLocalObject("location", DcpsLocation.class);
    }

    @Override
    public DcpsAccount account() {
        DcpsAccount account = getLocalObject("account", DcpsAccount.class);
        // Never returns null: a missing account becomes DcpsAccount.EMPTY.
        return account == null ? DcpsAccount.EMPTY : account;
    }

    @Override
    public void setLocal(String key, Object value) {
        Log.d(TAG, "setLocal key " + key + " value " + value);
        // A null key is ignored and nothing is stored or sent.
        if (key == null) {
            return;
        }
        Object oldValue = getLocalObject(key);
        // An unchanged non-null value, such as "a" set again over "a", returns before any store,
        // broadcast or notification.
        if (oldValue != null && oldValue.equals(value)) {
            return;
        }
        // This stores the value in this process's map.
        updateLocalValue(key, oldValue, value);
        // When both values are null, the key is stored as null here but nothing is sent and no
        // listener is called.
        if (oldValue == null && value == null) {
            return;
        }
        // The main process stores the value too and passes it on to the other processes.
        transferService.callRemote(Constants.ACTION_CODE_UPDATE_LOCAL_VALUE, ObjectParser.writeValue(
                new Object[]{ServiceBridge.getInstance().getProcessName(), key, oldValue, value}));
        // Thanks to the short-circuit order, oldValue.equals is reached only when oldValue is
        // non-null.
        boolean changed =
                (oldValue == null && value != null) || (oldValue != null && value == null) || !oldValue.equals(value);
        if (changed) {
            List<LocalConfigChangedListener> listeners = new ArrayList<>();
            synchronized (this) {
                ArrayList<LocalConfigChangedListener> temp = localListenerMap.get(key);
                if (temp != null) {
                    listeners.addAll(temp);
                }
            }
            // Listeners run on a copy taken under the lock, so a callback may add or remove listeners.
            for (LocalConfigChangedListener listener : listeners) {
                if (listener != null) {
                    listener.onDataChanged(key, oldValue, value);
                }
            }
        }

    }

    /**
     * A single map lookup under the instance lock.
     */
    private synchronized Object getLocalObject(String key) {
        return localConfigMap.get(key);
    }

    /**
     * Only writes the map in this process. It neither notifies listeners nor contacts other
     * processes.
     */
    public void updateLocalValue(String key, Object oldValue, Object newValue) {
        synchronized (this) {
            localConfigMap.put(key, newValue);
        }
        Log.d(TAG, "updateLocalValue key " + key + " oldValue " + oldValue + " newValue " + newValue);
    }
}
