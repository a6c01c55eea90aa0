/*
 * Calls CommonResponseCallback.onResponse directly with Retrofit responses built by hand and
 * records what reaches the CommonCallback. A success passes the response body along, and an error
 * status passes its status code.
 */
package com.baidu.crm.lib.account.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The account library's plain answer callback: a served answer reaches the caller with its body,
 * an error status as a failure.
 */
public class CommonResponseCallbackTest {

    @Test
    public void anAnswerPassesItsBodyAndAnErrorStatusFails() {
        List<Object> results = new ArrayList<>();
        CommonResponseCallback callback = new CommonResponseCallback();
        // Both branches add to the same list, so the size check also shows that each response led
        // to exactly one call.
        callback.callback = new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                results.add(object);
            }

            @Override
            public void onFailure(String text, int status, String url) {
                results.add(status);
            }
        };
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"retCode\":0}");
        // The Call argument is null, so onResponse is given only the Response.
        callback.onResponse(null, Response.success(body));
        callback.onResponse(null, Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "down")));
        assertEquals(2, results.size());
        // The caller gets the same ResponseBody object that the response carried.
        assertEquals(body, results.get(0));
        assertEquals(500, results.get(1));
    }
}
