/*
 * Main-process synchronizer that forwards each CompSynchronizer method to the wrapped
 * synchronizer, and also serves sync requests arriving from other processes. doCall decodes a
 * request. For a sync or listener registration, it wraps the caller's token in a SyncListenerProxy
 * whose callbacks send progress and completion back over the shared action service with that
 * token. The caller's process can then match each callback to the listener it stored.
 */
package com.baidu.hybrid.servicebridge.service.compmanager;

import com.baidu.hybrid.compmanager.CompSynchronizer;
import com.baidu.hybrid.compmanager.sync.ServerCompSynchronizer;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.util.Log;

class MajorCompSynchronizer implements CompSynchronizer {
    public static final String TAG = "MajorCompSynchronizer";

    private final CompSynchronizer delegate;
    private final BasicActionService actionService;

    public MajorCompSynchronizer(BasicActionService actionService, CompSynchronizer compSynchronizer) {
        this.actionService = actionService;
        this.delegate = compSynchronizer;
    }

    public byte[] doCall(String token, int actionCode, byte[] param) {
        Object readParam = ObjectParser.readValue(param);
        Log.d(TAG, "doCallback token " + token + " actionCode " + actionCode + " param " + readParam);

        // Requests without a token are dropped before any action runs, because the proxies need a
        // token to route callbacks; even the is-syncing query then replies null.
        if (token == null || token.isEmpty()) {
            return null;
        }

        switch (actionCode) {
            case Constants.ACTION_CODE_SYNCER_IS_SYNCING:
                // A String parameter asks about one component; any other decoded value, such as
                // from a zero-length param, asks about syncing in general.
                return ObjectParser.writeValue(String.class.isInstance(readParam) ? isSyncing((String)readParam) : isSyncing());
            case Constants.ACTION_CODE_SYNCER_SYNC: {
                // The sync itself replies null at once; its outcome reaches the caller later
                // through the proxy's callbacks.
                sync(new SyncListenerProxy(token));
                break;
            }
            case Constants.ACTION_CODE_SYNCER_SYNC_WITH_COMP_ID: {
                if (String.class.isInstance(readParam)) {
                    sync((String)readParam, new SyncListenerProxy(token));
                } else {
                    Log.e(TAG, "ACTION_CODE_SYNCER_SYNC_WITH_COMP_ID param type error!");
                }
                break;
            }
            case Constants.ACTION_CODE_REG_SYNCER: {
                if (String.class.isInstance(readParam)) {
                    regSyncListener((String)readParam, new SyncListenerProxy(token));
                } else {
                    Log.e(TAG, "ACTION_CODE_SYNCER_SYNC_WITH_COMP_ID param type error!");
                }
                break;
            }
        }
        return null;
    }

    /**
     * Each interface method only delegates, so local callers in the main process see the wrapped
     * synchronizer's behaviour.
     */
    @Override
    public boolean isSyncing(String compId) {
        return delegate.isSyncing(compId);
    }

    @Override
    public void regSyncListener(String compId, SyncListener listener) {
        delegate.regSyncListener(compId, listener);
    }

    @Override
    public void sync(SyncListener listener) {
        delegate.sync(listener);
    }

    @Override
    public boolean isSyncing() {
        return delegate.isSyncing();
    }

    @Override
    public void sync(String compId, SyncListener listener) {
        delegate.sync(compId, listener);
    }

    /**
     * Each proxy is bound to one request token, and its private constructor means only this class
     * creates them.
     */
    public class SyncListenerProxy implements CompSynchronizer.SyncListener {
        private final String token;

        private SyncListenerProxy(String token) {
            this.token = token;
        }

        @Override
        public void onSyncProgressChanged(String compId, int percent, long downloadedSize, long fileSize) {
            // Progress is packed as a four-element array (compId, percent, downloadedSize,
            // fileSize), the order MinorCompSynchronizer.doCallback unpacks.
            actionService.callRemoteWithToken(token, Constants.ACTION_CODE_SYNC_LISTEN_PROGRESS,
                    ObjectParser.writeValue(new Object[]{compId, percent, downloadedSize, fileSize}));
        }

        @Override
        public void onSyncComplete(String compId, final boolean result, ServerCompSynchronizer.SyncResult syncResult) {
            // Completion is packed as a three-element array (compId, result, syncResult), matching
            // the length MinorCompSynchronizer.doCallback checks.
            actionService.callRemoteWithToken(token, Constants.ACTION_CODE_SYNC_LISTEN_COMPLETE,
                    ObjectParser.writeValue(new Object[]{compId, result, syncResult}));
        }
    }
}
