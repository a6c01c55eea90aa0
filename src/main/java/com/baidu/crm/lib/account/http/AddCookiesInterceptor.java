/*
 * An OkHttp interceptor that attaches stored cookies to every outgoing request. It reads the
 * cookie string set kept under "sp_key_cookies" in the private "sharedpreferences_accountlib"
 * preferences and joins it into a single Cookie header. When there is no context or no stored set,
 * the request passes through unchanged.
 */
package com.baidu.crm.lib.account.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor  implements Interceptor {
    public Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if(context!=null) {
            SharedPreferences sharedPreferences =context.getSharedPreferences("sharedpreferences_accountlib", Context.MODE_PRIVATE);
            // The stored set is cast to HashSet. A missing key gives null, and then no header is
            // added.
            HashSet<String> preferences = (HashSet) sharedPreferences.getStringSet("sp_key_cookies", null);
            if((preferences!=null)){
                StringBuilder  sb= new StringBuilder();
                Iterator iterator = preferences.iterator();

                while(iterator.hasNext()) {
                    String cookie = (String)iterator.next();
                    // Each cookie is followed by ";", giving for example "a=1;b=2;" with a
                    // trailing separator. The order follows the set's iteration and is not fixed.
                    sb.append(cookie).append(";");
                    Log.d("AddCookiesInterceptor","Adding Header: Cookie");

                }
                // addHeader adds a Cookie header next to any one already on the request instead of
                // replacing it.
                builder.addHeader("Cookie", sb.toString());

            }
        }

        return chain.proceed(builder.build());
    }
}
