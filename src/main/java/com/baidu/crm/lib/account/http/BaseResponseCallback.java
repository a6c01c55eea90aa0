/*
 * Adapts a Retrofit callback for a BaseAccountResponse into the BaseAccountCallback held in the
 * public field, which is read when the call completes. A body with retCode 0 goes to onSuccess,
 * and any other code passes retMsg and retCode to onFailure. Transport errors, unsuccessful or
 * bodiless responses and thrown exceptions report onFailure with an empty message.
 */
package com.baidu.crm.lib.account.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BaseResponseCallback implements Callback<BaseAccountResponse> {
    public BaseAccountCallback callback;

    @Override
    public void onFailure(Call<BaseAccountResponse> call, Throwable throwable) {
        if (null != callback) {
            callback.onFailure("");
        }
    }

    @Override
    public void onResponse(Call<BaseAccountResponse> call, Response<BaseAccountResponse> resp) {
        try {
            if (null != resp && resp.isSuccessful()
                    && null != resp.body()) {
                if (resp.body().retCode == 0) {
                    if (null != callback) {
                        callback.onSuccess(resp.body());
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure(resp.body().retMsg,
                                resp.body().retCode);
                    }
                }
            } else {
                if (null != callback) {
                    callback.onFailure("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFailure("");
            }
        }
    }
}
