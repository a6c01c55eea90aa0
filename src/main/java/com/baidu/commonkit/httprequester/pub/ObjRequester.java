/*
 * Adapts the base Callback to a simpler RequestCallback that receives only the parsed output on
 * success, or a message on failure. The constructor installs an InternalCallback that reads the
 * current requestCallback at call time, so it may be set or changed after construction. Replacing
 * the base callback through setCallback cuts this link.
 */
package com.baidu.commonkit.httprequester.pub;

import java.util.Map;

public class ObjRequester extends HttpRequester {
    public interface RequestCallback {
        void onSuccess(Object data);

        void onFailed(String message);
    }

    public RequestCallback requestCallback;

    public ObjRequester(String url) {
        super(url);
        super.setCallback(new InternalCallback());
    }

    public static RequestCallback requestCallbackOf(ObjRequester requester) {
        return requester.requestCallback;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }

    public void setRequestCallback(RequestCallback callback) {
        this.requestCallback = callback;
    }

    public class InternalCallback implements Callback {
        private InternalCallback() {
        }

        @Override
        public void onSuccess(int rspCode, Map<String, String> headers, Object output,
                               String... formattedOutput) {
            // Does nothing when no RequestCallback is set; the status code and headers are
            // dropped.
            if (ObjRequester.requestCallbackOf(ObjRequester.this) != null) {
                ObjRequester.requestCallbackOf(ObjRequester.this).onSuccess(output);
            }
        }

        @Override
        public void onFailure(int rspCode, Map<String, String> rspHeaders) {
            if (ObjRequester.requestCallbackOf(ObjRequester.this) != null) {
                String msg = getErrorMessage(rspCode);
                ObjRequester.requestCallbackOf(ObjRequester.this).onFailed(msg);
            }
        }
    }

    /**
     * Any code from 500 to 599 gets the server-failure text, 4000 and 4002 each get their own
     * text, and every other code, such as 404, gets the generic failure text.
     */
    public String getErrorMessage(int rspCode) {
        if (rspCode >= 500 && rspCode <= 599) {
            return "请求服务器失败!";
        } else if (rspCode == 4000) {
            return "连接服务器失败!";
        } else if (rspCode == 4002) {
            return "缓存数据不存在!";
        }

        return "请求失败!";
    }
}
