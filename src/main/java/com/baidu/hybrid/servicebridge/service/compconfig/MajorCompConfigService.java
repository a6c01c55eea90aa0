/*
 * Acts as the real comp config service on the main process and shares it with the other processes
 * through a BasicActionService named "compconfig". Incoming calls reach doRequest, which switches
 * on the action code and encodes each answer with ObjectParser. A local value change sent by one
 * process is stored, given to the listeners here, and sent on to every process except the sender.
 * Finished or failed config requests are pushed to the other processes from the thread pool.
 */
package com.baidu.hybrid.servicebridge.service.compconfig;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.common.EnvType;
import com.baidu.hybrid.config.CompConfigServiceImpl;
import com.baidu.hybrid.config.LocalConfigChangedListener;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.action.CallbackFilter;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.hybrid.utils.ThreadPool;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MajorCompConfigService extends CompConfigServiceImpl {

    public static final String TAG = "MajorCompConfigTransferService";

    private BasicActionService actionService;

    public MajorCompConfigService(Context context, MApiService mApiService, EnvType configDomain) {
        super(context, mApiService, configDomain);

        // The anonymous service sends every token call to doRequest, so new action codes are
        // handled in doRequest only.
        actionService =
                new BasicActionService(MajorCompConfigService.this,
                        Constants.SERVICE_NAME) {

                    @Override
                    public byte[] callWithToken(String token,
                            int requestCode, byte[] paramBuffer) {
                        return MajorCompConfigService.this.doRequest(token, requestCode, paramBuffer);
                    }
                };

    }

    /**
     * Returns null for actions that need no answer and for unknown codes, after logging the
     * unknown code.
     */
    public byte[] doRequest(String token, int requestCode, byte[] paramBuffer) {
        Log.d(TAG, "Get request actionCode " + requestCode + " param " + paramBuffer);

        switch (requestCode) {
            // config string
            case Constants.ACTION_CODE_GET_CONFIG: {
                // When the cached config string is empty, the JSON from root() is serialized
                // instead.
                String result = configStr;
                if (TextUtils.isEmpty(result)) {
                    JsonElement jo = root();
                    if (TextUtils.isEmpty(configStr)) {
                        result = jo.toString();
                    }
                }
                if (result == null) {
                    result = configStr;
                }
                // An empty or null result becomes a single space, so the caller always gets a
                // non-empty string back.
                if (result == null || result.isEmpty()) {
                    result = " ";
                }
                Log.d(TAG, "request configstr " + result);
                return ObjectParser.toBytes(result);
            }
            case Constants.ACTION_CODE_GET_ALL_LOCAL_VALUE: {
                return ObjectParser.writeValue(getAllLocalValue());
            }
            case Constants.ACTION_CODE_UPDATE_LOCAL_VALUE: {
                // Expects four elements, [sender process name, key, old value, new value], as
                // built by MinorCompConfigService.setLocal. Any other shape is logged and ignored.
                Object[] values = (Object[]) ObjectParser.readValue(paramBuffer);
                if (values != null && values.length == 4) {
                    onRemoteValueChanged((String) values[0], (String) values[1], values[2], values[3]);
                } else {
                    Log.w(TAG, "ACTION_CODE_UPDATE_LOCAL_VALUE param not match!");
                }
                return null;
            }
            // validity check
            case Constants.ACTION_CODE_GET_VALID:
                return ObjectParser.toBytes(isValided());
            // asynchronous refresh
            case Constants.ACTION_CODE_REFRESH:
                // The flag is decoded from the parameter bytes, with false as the default.
                refresh(ObjectParser.toBoolean(paramBuffer, false));
                return null;
            // synchronous refresh
            case Constants.ACTION_CODE_REFRESH_SYNC:
                return ObjectParser.toBytes(refreshSync());
            // refreshing state
            case Constants.ACTION_CODE_IS_CONFIG_REFRESHING:
                return ObjectParser.toBytes(refreshing);
            default:
                break;
        }

        Log.w(TAG, "Not support action " + requestCode);
        return null;
    }

    public ActionService getActionService() {
        return actionService;
    }

    /**
     * Only adds logging; storage is left to the parent class.
     */
    @Override
    public void updateLocalValue(String key, Object oldValue, Object newValue) {
        Log.d(TAG, "updateLocalValue key " + key + " oldValue " + oldValue + " newValue " + newValue);
        super.updateLocalValue(key, oldValue, newValue);
    }

    /**
     * Updates the main process copy, notifies listeners here, then sends a three-element array
     * [key, old, new] to the other processes. That matches the length check in
     * MinorCompConfigService.doCall.
     */
    public void onRemoteValueChanged(final String from, final String key, final Object oldValue,
            final Object newValue) {
        Log.d(TAG, "onRemoteValueChanged key " + key + " oldValue " + oldValue + " newValue " + newValue);
        // The listeners are copied first, so a callback that changes the registered list does not
        // disturb the loop.
        List<LocalConfigChangedListener> listeners = new ArrayList<>();
        localConfigMap.put(key, newValue);

        ArrayList<LocalConfigChangedListener> temp = localListenerMap.get(key);
        if (temp != null) {
            listeners.addAll(temp);
        }

        if (listeners.size() > 0) {
            for (final LocalConfigChangedListener listener : listeners) {
                if (listener != null) {
                    listener.onDataChanged(key, oldValue, newValue);
                }
            }
        }

        Object[] params = new Object[]{
                key, oldValue, newValue
        };
        // The filter leaves out the process whose name equals from, so the sender does not get its
        // own change back.
        actionService.callRemote(Constants.ACTION_CODE_UPDATE_LOCAL_VALUE,
                ObjectParser.writeValue(params), new CallbackFilter() {
                    @Override
                    public boolean supportProcess(String serviceName, String processName) {
                        return !processName.equals(from);
                    }
                });
    }

    @Override
    public void onRequestConfigFailed() {
        // The broadcast runs on the thread pool, so the caller is not held up by cross-process
        // calls.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // notify other processes that the config request failed
                actionService.callRemote(Constants.ACTION_CODE_CONFIG_CHANGED_FAILED);
            }
        });
    }

    @Override
    public void onRequestConfigFinish(boolean success, final JsonObject configJO) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // push the finished config to other processes
                actionService.callRemote(Constants.ACTION_CODE_CONFIG_CHANGED_FINISH,
                        configJO == null ? null : ObjectParser.toBytes(configJO.toString()));
            }
        });
    }
}
