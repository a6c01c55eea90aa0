package com.baidu.common.gateway.api;

import com.baidu.commonkit.httprequester.pub.ObjRequester;

/**
 * A gateway request: subclasses sort the reply and report it through notifySuccess and
 * notifyFailure, which reach the RequestCallback and the OnRequestListener.
 */
public class BaseRequester extends ObjRequester {
    public boolean showToast = true;
    public boolean cancelable = true;
    public String segmentId;
    public OnRequestListener onRequestListener;

    public BaseRequester(String url) {
        super(url);
    }

    public void setToastEnabled(boolean enabled) {
        this.showToast = enabled;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Keeps this request running when its page cancels its requests.
     */
    public void unmarkCancelled() {
        this.cancelable = false;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setOnRequestListener(OnRequestListener listener) {
        this.onRequestListener = listener;
    }

    public void notifySuccess(Object result) {
        if (onRequestListener != null) {
            onRequestListener.onSuccess(result, this);
        }
        if (requestCallback != null) {
            requestCallback.onSuccess(result);
        }
    }

    /**
     * A RequestCallback whose onError returns true has handled the error, and onFailed is skipped.
     */
    public void notifyFailure(int errorCode, String message) {
        if (onRequestListener != null) {
            onRequestListener.onFail(errorCode, message, this);
        }
        if (requestCallback instanceof RequestCallback && ((RequestCallback) requestCallback).onError(errorCode, message)) {
            return;
        }
        if (requestCallback != null) {
            requestCallback.onFailed(message);
        }
    }

    public abstract static class RequestCallback implements ObjRequester.RequestCallback {
        @Override
        public void onFailed(String message) {
        }

        public boolean onError(int errorCode, String message) {
            return false;
        }
    }
}
