package com.baidu.common.gateway.api;

/**
 * Told of a gateway request's outcome besides its own callback (for timing traces).
 */
public interface OnRequestListener {
    void onSuccess(Object result, BaseRequester requester);

    void onFail(int errorCode, String errorMessage, BaseRequester requester);
}
