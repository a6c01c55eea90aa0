package com.baidu.tuan.core.dataservice.http.ssl;

import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.http.HttpRequest;

import java.util.regex.Pattern;

public class HttpsFallbackHolder {

    public static final Pattern httpsPattern = Pattern.compile("https://");

    public static final Pattern httpPattern = Pattern.compile("http://");

    public static String transformToHttp(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
            url = httpsPattern.matcher(url).replaceFirst("http://");
        }
        return url;
    }

    public static String transformToHttps(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            url = httpPattern.matcher(url).replaceFirst("https://");
        }
        return url;
    }

    public boolean hasFallbackToHttp = false;

    /**
     * 判断https链接是否可以降级成http重试
     */
    public boolean canFallbackToHttps(HttpRequest request) {
        if (request == null) {
            return false;
        }

        String url = request.url();
        // All four conditions must hold: an https URL, the request's own permission to fall back,
        // and no earlier fallback through this holder.
        return !TextUtils.isEmpty(url) && url.startsWith("https://") && request.autoFallbackToHttp()
                && !hasFallbackToHttp;
    }

    /**
     * 已降级的http恢复到https
     */
    public boolean backToHttps(HttpRequest request) {
        if (request == null) {
            return false;
        }
        boolean result = false;
        String url = request.url();
        // The flag alone is not enough: the URL must currently be http, so a request already back
        // on https is left alone and false is returned.
        if (hasFallbackToHttp && !TextUtils.isEmpty(url) && url.startsWith("http://")) {
            result = true;
            request.useHttps(true);
        }

        return result;
    }

    /**
     * https降级到http
     */
    public boolean fallbackToHttp(final HttpRequest request) {
        if (canFallbackToHttps(request)) {
            hasFallbackToHttp = true;
            // 已经自动降级过，修改http的url
            request.useHttps(false);
            return true;
        } else {
            return false;
        }
    }
}
