/*
 * A callback with an untyped success value, or a failure message with status and URL.
 */
package com.baidu.crm.lib.account.http;

public interface CommonCallback {
    void onSuccess(Object object);

    void onFailure(String text, int status, String url);
}
