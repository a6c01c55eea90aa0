/*
 * Client side of the cache for processes other than the main one. It extends CompCacheService with
 * no database and overrides the cache operations to send their action code and arguments through
 * the action service's callRemoteW. It then checks the type of the returned Object. A result of
 * any other type, null included, becomes a default: 0 for count, size and the trim counts, -1 for
 * getTime, and false for the boolean operations. get() returns its value unchecked, and
 * callWithToken throws for any incoming request.
 */
package com.baidu.hybrid.servicebridge.service.cache;

import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_CLEAR_;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_COUNT;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_GET;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_GET_TIME;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_INSERT;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_PUT;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_REMOVE;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_SIZE_;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_TOUCH;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_TRIM_;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_TRIM_COUNT;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_TRIM_SIZE;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.ACTION_CODE_TRIM_TIME;
import static com.baidu.hybrid.servicebridge.service.cache.Constants.SERVICE_NAME;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.CompCacheService;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;

public class MinorCompCacheService extends CompCacheService {

    public static final String TAG = "MinorCompCacheService";

    private BasicActionService actionService = new BasicActionService(this, SERVICE_NAME) {
        @Override
        public byte[] callWithToken(String token, int actionCode, byte[] param) {
            // IllegalAccessError is an Error rather than an Exception, so it passes through
            // handlers that catch only Exception; this side never serves requests.
            throw new IllegalAccessError("");
        }
    };

    public ActionService getActionService() {
        return actionService;
    }

    public MinorCompCacheService() {
        // No database is opened here, and the operations below are overridden to go remote instead
        // of reading a local table.
        super(null, TAG);
    }

    @Override
    public int count() {
        // isInstance rejects null as well as other types, so a missing or mistyped result reads as
        // 0 objects.
        Object out = actionService.callRemoteW(ACTION_CODE_COUNT);
        if (Integer.class.isInstance(out)) {
            return (Integer) out;
        }
        return 0;
    }

    /**
     * The trim methods are synchronized on this instance, so trims issued through it from this
     * process are sent one at a time.
     */
    @Override
    public synchronized void trim() {
        actionService.callRemoteW(ACTION_CODE_TRIM_);
    }

    @Override
    public synchronized int trimToCount(int count) {
        Object out = actionService.callRemoteW(ACTION_CODE_TRIM_COUNT, count);
        if (Integer.class.isInstance(out)) {
            return (Integer) out;
        }
        return 0;
    }

    @Override
    public synchronized void trimToSize(long size) {
        actionService.callRemoteW(ACTION_CODE_TRIM_SIZE, size);
    }

    @Override
    public synchronized int trimToTime(long timeLessThan) {
        Object out = actionService.callRemoteW(ACTION_CODE_TRIM_TIME, timeLessThan);
        if (Integer.class.isInstance(out)) {
            return (Integer) out;
        }
        return 0;
    }

    @Override
    public synchronized void trim(int count, int time) {
        // The ints box to Integer and travel together, matching the main-side branch that casts a
        // two-element array for trim(Integer, Integer).
        actionService.callRemoteW(ACTION_CODE_TRIM_, count, time);
    }

    @Override
    public void clear() {
        actionService.callRemoteW(ACTION_CODE_CLEAR_);
    }

    @Override
    public long getTime(String key, Component type) {
        // -1 stands for any result that is not a Long, null included.
        Object out = actionService.callRemoteW(ACTION_CODE_GET_TIME, key, type);
        if (Long.class.isInstance(out)) {
            return (Long) out;
        }
        return -1;
    }

    @Override
    public Object get(String key, Component type) {
        // Returned as decoded, with no type check.
        Object out = actionService.callRemoteW(ACTION_CODE_GET, key, type);
        return out;
    }

    @Override
    public void remove(String key, Component type) {
        actionService.callRemoteW(ACTION_CODE_REMOVE, key, type);
    }

    @Override
    public boolean insert(String key, Component type, long timeStamp, byte[] value, long supportedVersion) {
        // Five arguments select the timestamped branch on the main side, and the longs box to Long
        // to match its casts; for example, insert(k, c, 1000L, bytes, 2L) arrives as [k, c, 1000,
        // bytes, 2].
        Object out = actionService.callRemoteW(ACTION_CODE_INSERT, key, type, timeStamp, value, supportedVersion);
        if (Boolean.class.isInstance(out)) {
            return (Boolean) out;
        }
        return false;
    }

    @Override
    public boolean insert(String key, Component type, byte[] value, long supportedVersion) {
        // Four arguments: the main side reads any length other than five as [key, component,
        // bytes, supportedVersion].
        Object out = actionService.callRemoteW(ACTION_CODE_INSERT, key, type, value, supportedVersion);
        if (Boolean.class.isInstance(out)) {
            return (Boolean) out;
        }
        return false;
    }

    @Override
    public boolean put(String key, Component type, long timeStamp, Object value, long supportedVersion) {
        // The value is sent as is and becomes params[3] on the main side.
        Object out = actionService.callRemoteW(ACTION_CODE_PUT, key, type, timeStamp, value, supportedVersion);
        if (Boolean.class.isInstance(out)) {
            return (Boolean) out;
        }
        return false;
    }

    @Override
    public boolean put(String key, Component type, Object value, long supportedVersion) {
        Object out = actionService.callRemoteW(ACTION_CODE_PUT, key, type, value, supportedVersion);
        if (Boolean.class.isInstance(out)) {
            return (Boolean) out;
        }
        return false;
    }

    @Override
    public boolean touch(String key, Component type, long timeStamp) {
        Object out = actionService.callRemoteW(ACTION_CODE_TOUCH, key, type, timeStamp);
        if (Boolean.class.isInstance(out)) {
            return (Boolean) out;
        }
        return false;
    }


    /**
     * No local database was opened, so there is nothing to release, and the call is not forwarded.
     */
    @Override
    public synchronized void close() {
    }

    @Override
    public long size() {
        // Total bytes held, as reported by the main side, or 0 if the result is not a Long.
        Object out = actionService.callRemoteW(ACTION_CODE_SIZE_);
        if (Long.class.isInstance(out)) {
            return (Long) out;
        }
        return 0;
    }
}
