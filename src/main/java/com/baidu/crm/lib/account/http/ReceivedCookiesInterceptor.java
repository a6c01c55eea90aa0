/*
 * Saves the cookies from each response's Set-Cookie headers in private shared preferences, merged
 * with the set saved earlier. A newly received cookie replaces any saved cookie with the same
 * name, and saved cookies the response does not mention are kept. The response itself is returned
 * unchanged.
 */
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
            Set<String> names = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                // Only the first cookie parsed from each header is kept.
                HttpCookie cookie = HttpCookie.parse(header).get(0);
                // Stored as HttpCookie.toString(), which begins with name=, so nameOf can recover
                // the name later.
                cookies.add(cookie.toString());
                names.add(cookie.getName());
            }

            if (context != null) {
                //保存cookies到SharePreference
                SharedPreferences sp =
                        context.getSharedPreferences("sharedpreferences_accountlib",
                                Context.MODE_PRIVATE);
                // Keeps an old cookie only if the response did not set one with the same name. For
                // example, saved {a=1, b=2} plus a new a=3 becomes {a=3, b=2}.
                for (String old : sp.getStringSet("sp_key_cookies", new HashSet<String>())) {
                    if (!names.contains(nameOf(old))) {
                        cookies.add(old);
                    }
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putStringSet("sp_key_cookies", cookies);
                // commit writes synchronously, so the cookies are saved before the response is
                // returned.
                editor.commit();
            }
        }

        return originalResponse;
    }

    /**
     * Takes the text before the first '=', trimmed; for example " sid = x" gives "sid", and a
     * string without '=' counts as its own name.
     */
    private static String nameOf(String cookie) {
        int i = cookie.indexOf('=');
        return i < 0 ? cookie.trim() : cookie.substring(0, i).trim();
    }
}
