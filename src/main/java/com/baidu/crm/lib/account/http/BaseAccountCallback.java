/*
 * A generic callback that receives a typed response envelope or a failure message.
 */
package com.baidu.crm.lib.account.http;

public interface BaseAccountCallback<T> {
    void onSuccess(BaseAccountResponse<T> response);

    void onFailure(String text, int... status);

}
