/*
 * Forwards a raw ResponseBody call to the CommonCallback in the public field: a successful HTTP
 * status passes the body to onSuccess, any other status passes the HTTP message and code, and a
 * transport failure passes null, 0 and null.
 */
package com.baidu.crm.lib.account.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommonResponseCallback implements Callback<ResponseBody> {
    public CommonCallback callback;

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (null != callback) {
            callback.onFailure(null, 0, null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (null != callback) {
            if (response.isSuccessful()) {
                callback.onSuccess(response.body());
            } else {
                callback.onFailure(response.message(), response.code(), null);
            }
        }
    }
}
