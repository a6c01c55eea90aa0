/*
 * Adapts a Retrofit callback for BaseAccountResponse to a BaseAccountCallback. A retCode of 0
 * becomes onSuccess with the body, and any other retCode becomes onFailure with the server's
 * retMsg and retCode. Transport errors, non-2xx replies, empty bodies and exceptions all become
 * onFailure("").
 */
package com.baidu.crm.lib.account.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AccountResponseCallback implements Callback<BaseAccountResponse> {

    /**
     * May be null; every branch checks it, so a null field means each result is dropped without
     * notice.
     */
    public BaseAccountCallback callback;

    @Override
    public void onFailure(Call<BaseAccountResponse> call, Throwable t) {
        if (callback != null) {
            callback.onFailure("");
        }
    }

    @Override
    public void onResponse(Call<BaseAccountResponse> call, Response<BaseAccountResponse> response) {
        try {
            if (response != null && response.isSuccessful()
                    && response.body() != null) {
                if (response.body().retCode == 0) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(response.body().retMsg,
                                response.body().retCode);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailure("");
                }
            }
        } catch (Exception e) {
            // An exception thrown inside callback.onSuccess also lands here, so a caller can
            // receive onSuccess followed by onFailure("").
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("");
            }
        }
    }
}
