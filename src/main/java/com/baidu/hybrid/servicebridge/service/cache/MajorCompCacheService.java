/*
 * Serves the main-process cache to requests arriving over the service bridge. The anonymous
 * BasicActionService decodes the parameter bytes with ObjectParser. doCall then switches on the
 * action code and calls the inherited CompCacheService method on the given SQLite database and
 * table, and the result is encoded back to bytes. Operations with several arguments expect an
 * Object[] in the order MinorCompCacheService passes them, while the single-argument trims take
 * the bare value. getActionService() exposes the object that CompCacheServiceGetter hands out.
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

import android.database.sqlite.SQLiteDatabase;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.CompCacheService;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.util.Log;

public class MajorCompCacheService extends CompCacheService {

    public static final String TAG = "MajorCompCacheService";

    /**
     * The token is ignored. Each request is decoded, run through doCall, and its result encoded
     * back, null included.
     */
    private BasicActionService actionService = new BasicActionService(this, SERVICE_NAME) {
        @Override
        public byte[] callWithToken(String token, int actionCode, byte[] param) {
            // If the decoded value does not match the casts a case expects, doCall throws
            // ClassCastException, which callWithToken does not catch.
            Object in = ObjectParser.readValue(param);
            Object out = MajorCompCacheService.this.doCall(actionCode, in);
            Log.d(MajorCompCacheService.TAG, " call actionCode "+actionCode+" param "+in+" out "+ out);
            return ObjectParser.writeValue(out);
        }
    };

    public ActionService getActionService() {
        return actionService;
    }

    public MajorCompCacheService(SQLiteDatabase database, String tableName) {
        super(database, tableName);
    }


    /**
     * Returns the cache method's boxed result. It returns null for void actions, for array cases
     * given a non-array, and for unknown codes.
     */
    private Object doCall(int actionCode, Object param) {
        switch (actionCode) {
            case ACTION_CODE_GET_TIME: {
                // Array cases read fixed positions, here [key, component].
                if (Object[].class.isInstance(param)) {
                    Object[] params = (Object[]) param;
                    return getTime((String) params[0], (Component) params[1]);
                }
                break;
            }
            case ACTION_CODE_GET: {
                if (Object[].class.isInstance(param)) {
                    Object[] params = (Object[]) param;
                    return get((String) params[0], (Component) params[1]);
                }
                break;
            }
            case ACTION_CODE_REMOVE: {
                if (Object[].class.isInstance(param)) {
                    Object[] params = (Object[]) param;
                    remove((String) params[0], (Component) params[1]);
                }
                break;
            }
            case ACTION_CODE_INSERT: {
                if (Object[].class.isInstance(param)) {
                    Object[] params = (Object[]) param;
                    // Five elements mean the caller passed its own timestamp: [key, component,
                    // timeStamp, bytes, supportedVersion]. Any other length is read as [key,
                    // component, bytes, supportedVersion]; for example,
                    // MinorCompCacheService.insert(key, type, bytes, 2L) sends four elements.
                    if (params.length == 5) {
                        return insert(
                                (String) params[0],
                                (Component) params[1],
                                (Long) params[2],
                                (byte[]) params[3],
                                (Long) params[4]
                        );
                    }
                    return insert(
                            (String) params[0],
                            (Component) params[1],
                            (byte[]) params[2],
                            (Long) params[3]
                    );
                }
                break;
            }
            // Count, size and the trim results come back boxed, and MinorCompCacheService checks
            // their type with isInstance.
            case ACTION_CODE_COUNT: {
                return count();
            }
            case ACTION_CODE_PUT: {
                if (Object[].class.isInstance(param)) {
                    Object[] params = (Object[]) param;
                    // Same split by length as insert, except that the value at params[3] or
                    // params[2] is any decoded object rather than bytes.
                    if (params.length == 5) {
                        return put(
                                (String) params[0],
                                (Component) params[1],
                                (Long) params[2],
                                params[3],
                                (Long) params[4]
                        );
                    }
                    return put(
                            (String) params[0],
                            (Component) params[1],
                            params[2],
                            (Long) params[3]
                    );
                }
                break;
            }
            case ACTION_CODE_TOUCH: {
                if (Object[].class.isInstance(param)) {
                    Object[] params = (Object[]) param;
                    // Expects [key, component, timeStamp].
                    return touch((String) params[0], (Component) params[1], (Long) params[2]);
                }
                break;
            }
            case ACTION_CODE_TRIM_COUNT: {
                // This code and the other count, time and size trims take a bare value rather than
                // an array; unboxing a null parameter throws NullPointerException.
                return trimToCount((Integer) param);
            }
            case ACTION_CODE_TRIM_TIME: {
                return trimToTime((Long) param);
            }
            case ACTION_CODE_TRIM_SIZE: {
                trimToSize((Long) param);
                break;
            }
            case ACTION_CODE_TRIM_: {
                // An array selects trim(count, time) with two Integers; anything else, null
                // included, runs the no-argument trim().
                if (Object[].class.isInstance(param)) {
                    Object[] params = (Object[]) param;
                    trim((Integer) params[0], (Integer) params[1]);
                } else {
                    trim();
                }
                break;
            }
            case ACTION_CODE_SIZE_: {
                return size();
            }
            case ACTION_CODE_CLEAR_: {
                clear();
                break;
            }
            default:
                break;
        }
        return null;
    }
}
