/*
 * Serves cookie actions in the main process. Calls arrive at the action service's callWithToken
 * and go to doCall, which decodes the argument bytes with ObjectParser, runs the matching
 * inherited cookie method and encodes any result. Actions without a result return null, as do
 * unknown codes and arguments of the wrong shape.
 */
package com.baidu.hybrid.servicebridge.cookie;

import android.content.Context;

import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.util.BNCookieManager;

class MajorCookieManager extends BNCookieManager.DefaultCookieManager {

    private static final String TAG = "MajorCookieManager";

    public MajorCookieManager(Context context) {
        super(context);
    }

    /**
     * Built as a field initializer, so it exists once the superclass constructor has run and
     * before any caller can reach getActionService.
     */
    public BasicActionService actionService = new BasicActionService(this, Constants.SERVICE_NAME) {
        @Override
        public byte[] callWithToken(String token, int action, byte[] data) {
            // The token is passed along, but doCall does not use it.
            return doCall(token, action, data);
        }
    };

    public ActionService getActionService() {
        return actionService;
    }

    private byte[] doCall(String token, int actionCode, byte[] data) {
        switch (actionCode) {
            case Constants.ACTION_CODE_SYNC: {
                sync();
                break;
            }
            case Constants.ACTION_CODE_START_SYNC: {
                startSync();
                break;
            }
            case Constants.ACTION_CODE_STOP_SYNC: {
                stopSync();
                break;
            }
            case Constants.ACTION_CODE_SET_ACCEPT_COOKIE: {
                Object obj = ObjectParser.readValue(data);
                // A null decoded value turns acceptance off.
                setAcceptCookie(obj != null ? ((Boolean) obj).booleanValue() : false);
                break;
            }
            case Constants.ACTION_CODE_ACCEPT_COOKIE: {
                return ObjectParser.writeValue(acceptCookie());
            }
            case Constants.ACTION_CODE_SET_COOKIE: {
                Object obj = ObjectParser.readValue(data);
                // Expects a two-element array of url then value; any other shape is dropped
                // silently.
                if (obj != null && Object[].class.isInstance(obj)) {
                    Object[] objs = (Object[]) obj;
                    if (objs.length == 2) {
                        setCookie((String)objs[0], (String)objs[1]);
                    }
                }
                break;
            }
            case Constants.ACTION_CODE_GET_COOKIE: {
                Object obj = ObjectParser.readValue(data);
                // A missing or non-String url gives a null reply rather than an error.
                if (obj != null && String.class.isInstance(obj)) {
                    return ObjectParser.writeValue(getCookie((String) obj));
                }
                break;
            }
            case Constants.ACTION_CODE_REMOVE_SESSION_COOKIE: {
                removeSessionCookie();
                break;
            }
            case Constants.ACTION_CODE_REMOVE_ALL_COOKIE: {
                removeAllCookie();
                break;
            }
            case Constants.ACTION_CODE_HAS_COOKIE: {
                return ObjectParser.writeValue(hasCookies());
            }
            case Constants.ACTION_CODE_REMOVE_EXPIRED_COOKIE: {
                // As the last case, it runs off its end into the shared return of null.
                removeExpiredCookie();
            }
        }
        return null;
    }
}
