/*
 * Acts as the cookie manager outside the main process. Every cookie method forwards its action
 * code and any arguments through the action service to the main process, then converts the reply.
 * Methods that return nothing and take no argument use callRemote; the others use callRemoteW and
 * read the object it returns.
 */
package com.baidu.hybrid.servicebridge.cookie;

import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.tuan.core.util.BNCookieManager;
import com.baidu.tuan.core.util.Log;

public class MinorCookieManager extends BNCookieManager {

    public static final String TAG = "MinorCookieManager";

    public BasicActionService actionService = new BasicActionService(this, Constants.SERVICE_NAME) {
        @Override
        public byte[] callWithToken(String token, int action, byte[] data) {
            // This side only sends calls and never serves them, so an incoming call fails at once.
            throw new IllegalAccessError("Cannot invoke MinorCookieManager callWithToken!");
        }
    };

    @Override
    public void sync() {
        actionService.callRemote(Constants.ACTION_CODE_SYNC);
    }

    @Override
    public void startSync() {
        actionService.callRemote(Constants.ACTION_CODE_START_SYNC);
    }

    @Override
    public void stopSync() {
        actionService.callRemote(Constants.ACTION_CODE_STOP_SYNC);

    }

    @Override
    public void setAcceptCookie(boolean accept) {
        actionService.callRemoteW(Constants.ACTION_CODE_SET_ACCEPT_COOKIE, accept);
    }

    @Override
    public boolean acceptCookie() {
        Object obj = actionService.callRemoteW(Constants.ACTION_CODE_ACCEPT_COOKIE);
        // A null reply counts as false.
        return obj == null ? false : (boolean) obj;
    }

    @Override
    public void setCookie(String url, String value) {
        // Url then value, the order in which MajorCookieManager reads the two elements.
        actionService.callRemoteW(Constants.ACTION_CODE_SET_COOKIE, url, value);
    }

    @Override
    public String getCookie(String url) {
        Object obj = actionService.callRemoteW(Constants.ACTION_CODE_GET_COOKIE, url);
        Log.d(TAG, "getCookie " + url + " -> " + obj);
        // Null when the reply for the url is null.
        return (String) obj;
    }

    @Override
    public void removeSessionCookie() {
        actionService.callRemote(Constants.ACTION_CODE_REMOVE_SESSION_COOKIE);
    }

    @Override
    public void removeAllCookie() {
        actionService.callRemote(Constants.ACTION_CODE_REMOVE_ALL_COOKIE);
    }

    @Override
    public boolean hasCookies() {
        Object obj = actionService.callRemoteW(Constants.ACTION_CODE_HAS_COOKIE);
        // A null reply counts as false, as in acceptCookie.
        return obj == null ? false : (boolean) obj;
    }

    @Override
    public void removeExpiredCookie() {
        actionService.callRemote(Constants.ACTION_CODE_REMOVE_EXPIRED_COOKIE);
    }

    public ActionService getActionService() {
        return actionService;
    }


}
