package com.baidu.crm.lib.account.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor{

    public Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            Set<String> cookies = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(HttpCookie.parse(header).get(0).toString());
            }

            if (context != null) {
                //保存cookies到SharePreference
                SharedPreferences.Editor editor =
                        context.getSharedPreferences("sharedpreferences_accountlib",
                                Context.MODE_PRIVATE).edit();
                editor.putStringSet("sp_key_cookies", cookies);
                // commit writes synchronously, so the cookies are saved before the response is
                // returned.
                editor.commit();
            }
        }

        return originalResponse;
    }
}
