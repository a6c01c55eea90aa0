/*
 * Synchronizer used outside the main process. Status queries go to the main process synchronously
 * and their replies are decoded. Sync and registration requests send a fresh token with the call.
 * MajorCompSynchronizer's proxy posts progress and completion back with that token.
 * MinorCompManager passes them to doCallback, which looks up the listener and unpacks the argument
 * array. The listener map is reached from both the requesting and callback threads, so each access
 * locks on the map.
 */
package com.baidu.hybrid.servicebridge.service.compmanager;

import android.os.SystemClock;

import com.baidu.hybrid.compmanager.CompSynchronizer;
import com.baidu.hybrid.compmanager.sync.ServerCompSynchronizer;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Secondary-process synchronizer. Each request gets a new token, and the listener is stored under
 * that token before the request goes out, so callbacks carrying it reach that listener.
 */
class MinorCompSynchronizer implements CompSynchronizer {
    public static final String TAG = "MinorCompSynchronizer";
    /**
     * The counter is static, so every instance in the process shares it. A token looks like
     * "5230041x7": the elapsed time plus the next counter value, and the atomic counter alone
     * keeps tokens distinct within the process.
     */
    private static final AtomicLong sequence = new AtomicLong(0);

    private final BasicActionService actionService;

    private final Map<String, SyncListener> syncListenerMap = new HashMap<>();

    public MinorCompSynchronizer(BasicActionService actionService) {
        this.actionService = actionService;
    }

    private String getUniqueToken() {
        // getAndIncrement hands each caller a different value even when two requests start in the
        // same millisecond.
        return SystemClock.elapsedRealtime() + "x" + sequence.getAndIncrement();
    }

    public void doCallback(String token, int actionCode, byte[] param) {
        Object readParam = ObjectParser.readValue(param);
        Log.d(TAG, "doCallback token " + token + " actionCode " + actionCode + " param " + readParam);
        // Callbacks with no decoded value or no token are ignored, as are tokens with no stored
        // listener.
        if (readParam == null || token == null || token.isEmpty()) {
            return;
        }

        SyncListener syncListener;
        // The lock is held only for the lookup, so the listener runs without holding it.
        synchronized (syncListenerMap) {
            syncListener = syncListenerMap.get(token);
        }
        if (syncListener == null) {
            return;
        }

        if (Constants.ACTION_CODE_SYNC_LISTEN_PROGRESS == actionCode) {
            if (Object[].class.isInstance(readParam)) {
                Object[] params = (Object[])readParam;
                // The array must hold compId, percent, downloadedSize and fileSize in that order;
                // the casts unbox percent to int and the sizes to long.
                if (params.length != 4) {
                    Log.e(TAG, "ACTION_CODE_SYNC_LISTEN_PROGRESS param error!");
                    return;
                }

                syncListener.onSyncProgressChanged((String)params[0], (int)params[1], (long)params[2], (long)params[3]);
            } else {
                Log.e(TAG, "ACTION_CODE_SYNC_LISTEN_PROGRESS param type error!");
            }
        } else if (Constants.ACTION_CODE_SYNC_LISTEN_COMPLETE == actionCode) {
            if (Object[].class.isInstance(readParam)) {
                Object[] params = (Object[])readParam;
                // The array must hold compId, the boolean result and the SyncResult, in that
                // order.
                if (params == null || params.length != 3) {
                    Log.e(TAG, "ACTION_CODE_SYNC_LISTEN_COMPLETE param error!");
                    return;
                }

                syncListener.onSyncComplete((String)params[0], (boolean)params[1],
                        (ServerCompSynchronizer.SyncResult)params[2]);
            } else {
                Log.e(TAG, "ACTION_CODE_SYNC_LISTEN_COMPLETE param type error!");
            }
        }
    }

    @Override
    public boolean isSyncing(String compId) {
        byte[] bytes = actionService.callRemote(Constants.ACTION_CODE_SYNCER_IS_SYNCING, ObjectParser.writeValue(compId));
        // A null or empty reply, or one that decodes to null, counts as not syncing.
        if (bytes != null && bytes.length > 0) {
            Object readParam = ObjectParser.readValue(bytes);
            if (readParam != null) {
                return (boolean)readParam;
            }
        }
        return false;
    }

    @Override
    public void regSyncListener(String compId, SyncListener listener) {
        String token = getUniqueToken();
        synchronized (syncListenerMap) {
            syncListenerMap.put(token, listener);
        }
        actionService.callRemoteWithToken(token, Constants.ACTION_CODE_REG_SYNCER, ObjectParser.writeValue(compId));
    }

    @Override
    public void sync(SyncListener listener) {
        String token = getUniqueToken();
        synchronized (syncListenerMap) {
            syncListenerMap.put(token, listener);
        }
        // No parameter is sent, so the main side starts a sync of all components.
        actionService.callRemoteWithToken(token, Constants.ACTION_CODE_SYNCER_SYNC);
    }

    @Override
    public boolean isSyncing() {
        // With no parameter, the main side decodes no String and reports whether any sync is
        // running.
        byte[] bytes = actionService.callRemote(Constants.ACTION_CODE_SYNCER_IS_SYNCING);
        if (bytes != null && bytes.length > 0) {
            Object readParam = ObjectParser.readValue(bytes);
            if (readParam != null) {
                return (boolean)readParam;
            }
        }
        return false;
    }

    @Override
    public void sync(String compId, SyncListener listener) {
        String token = getUniqueToken();
        synchronized (syncListenerMap) {
            syncListenerMap.put(token, listener);
        }
        // The component id travels as the parameter, and the token routes that component's
        // progress and completion back to this listener.
        actionService.callRemoteWithToken(token, Constants.ACTION_CODE_SYNCER_SYNC_WITH_COMP_ID,
                ObjectParser.writeValue(compId));
    }
}
