/*
 * Turns a URL requested by the web view into a cacheable resource request, then into a response.
 * parseResponse collects any headers and calls parseRequest. parseRequest first tries
 * parseCommonResourceRequest: a missing file inside the component's package directory, or a
 * public-file or component URL that carries path query parameters. Only when that yields null does
 * it try parseImageRequest, for http png/jpg and webp thumbnail URLs. All members are static and
 * hold no state across calls.
 */
package com.baidu.hybrid.service.resources;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.webcore.ResourceResponse;
import com.baidu.hybrid.service.resources.imagecache.CompCacheRequest;
import com.baidu.hybrid.service.resources.publics.PublicResourceRequest;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.SignTool;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResourceParser {
    public static final String TAG = ResourceParser.class.getSimpleName();
    public static final String KEY_FROM = "__fromcomp";
    public static final String KEY_PATH_URL = "__path";
    public static final String KEY_PATH_FILE = "__filepath";
    public static final String KEY_MD5 = "__md5";
    public static final String COMMON_RESOURCE = "__statics";

    /**
     * Format arguments in order are the host, the screen width, the time in seconds, the signature
     * from SignTool.webp and the URL-encoded source address.
     */
    public static final String WEBP_URL = "%1$s/timg?nuomina&imgtype=4&wh_rate=0&size=w%2$d&er=1&sec=%3$s&di=%4$s&src=%5$s";
    public static final String HOST_HTTP = "http://cdn00.img-cdn.example";
    public static final String HOST_HTTPS = "https://static.img-cdn.example/9bA1vGba2gU2pMbfm9GUKT-w";
    /**
     * Matches the hosts cdn00 through cdn03, so a URL already pointing at the webp thumbnail
     * service can be recognized.
     */
    public static Pattern pattern = Pattern.compile("^cdn0[0-3]\\.img-cdn\\.example$");

    /**
     * Returns false for an empty path and when any exception is thrown.
     */
    public static boolean fileExists(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                return file.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCommonResourceCacheUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        if (uri != null) {
            //参数排序
            Set<String> nameset = uri.getQueryParameterNames();
            if (nameset != null && nameset.size() > 0) {
                ArrayList<String> namelist = new ArrayList<String>(nameset);
                Collections.sort(namelist);

                StringBuilder sb = new StringBuilder(uri.getScheme());
                sb.append("://").append(uri.getHost()).append(uri.getPath());
                sb.append("?");
                for (String k : namelist) {
                    if (KEY_MD5.equals(k)) {
                        continue;
                    }

                    sb.append(k).append("=");
                    sb.append(URLEncoder.encode(uri.getQueryParameter(k)));
                    sb.append("&");
                }
                sb.deleteCharAt(sb.length() - 1);

                url = sb.toString();
            }

        }
        // A URL with no query, or one that Uri cannot split, comes back unchanged.
        return url;
    }

    public static BasicResourceRequest parseCommonResourceRequest(Component cachemodel,
                                                                  String identifier, String url,
                                                                  List<NameValuePair> headers) {
        BasicResourceRequest request = null;
        if (TextUtils.isEmpty(url)) {
            return request;
        }

        PublicResourceRequest.ResourceType type = PublicResourceRequest.ResourceType.NONE;
        String md5 = null, pathFile = null, fromComp = null, pathUrl = null, dir = null;

        if (cachemodel != null) {
            // The directory ends with a separator, so replacing it in a path leaves a path
            // relative to the package.
            dir = cachemodel.getInstallDir() + File.separator + "__BNJSComPackage"
                    + File.separator;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String scheme = uri.getScheme();

        // Taken only for file URLs under the package directory whose file is missing on disk;
        // files that exist are left to load normally. For example, dir + "statics/a.js" gives
        // pathFile "statics/a.js" and a request to the public-file endpoint with
        // __path=statics/a.js.
        if (cachemodel != null && "file".equals(scheme) && path.startsWith(dir) && !fileExists(path)) {
            //解析file协议的请求（安装包里面的statics、dependencies）
            type = PublicResourceRequest.ResourceType.COMMON_RESOURCE;
            fromComp = COMMON_RESOURCE;
            pathFile = path.replace(dir, "");
            url = "https://dev.groupbuy.example/dcpsserver/common/getpublicfile?" + KEY_PATH_URL + "=" + pathFile;
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            //解析公共资源的请求
            fromComp = uri.getQueryParameter(KEY_FROM);
            // Public resources name their path with __path; requests tagged with another component
            // use __filepath.
            if (TextUtils.isEmpty(fromComp) || fromComp.equals(COMMON_RESOURCE)) {
                pathUrl = KEY_PATH_URL;
            } else {
                pathUrl = KEY_PATH_FILE;
            }
            pathFile = uri.getQueryParameter(pathUrl);
            md5 = uri.getQueryParameter(KEY_MD5);
            if (!TextUtils.isEmpty(pathFile)) {
                if (TextUtils.isEmpty(fromComp) || COMMON_RESOURCE.equals(fromComp)) {
                    // Without a component tag, only the public-file endpoint counts; any other URL
                    // keeps type NONE and falls through to the image parser.
                    if (url.startsWith("http://dev.groupbuy.example/dcpsserver/common/getpublicfile") || url.startsWith("https://dev.groupbuy.example/dcpsserver/common/getpublicfile")) { //加载公共静态资源
                        type = PublicResourceRequest.ResourceType.COMMON_RESOURCE;
                        fromComp = COMMON_RESOURCE;
                    }
                } else {
                    // A non-empty component tag plus a non-empty __filepath marks a component
                    // resource.
                    type = PublicResourceRequest.ResourceType.COMPONENT;
                }
            }

        }

        switch (type) {
            case COMMON_RESOURCE:
            case COMPONENT: {
                // pathFile is non-null here, because both typed branches set it from a non-empty
                // value or a string replace.
                String mimeType = parseMimeType(pathFile);
                request = new PublicResourceRequest(
                        url, getCommonResourceCacheUrl(url), pathFile,
                        fromComp, md5, mimeType,
                        headers, type, cachemodel != null ? cachemodel.getID() : null,
                        identifier
                );
            } break;
            // Leaves request null so parseRequest tries the image parser.
            case NONE:
                break;
        }

        return request;
    }

    /**
     * Returns null below API 21, with no component, for an empty URL, or for schemes other than
     * http and https. Any exception, for example from a URL with no scheme, is logged and also
     * gives null.
     */
    public static BasicResourceRequest parseImageRequest(Component cachemodel, String url, List<NameValuePair> headers) {
        if (cachemodel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme(), host = uri.getHost(), path = uri.getPath();

            boolean isHttps = scheme.equals("https");
            if (!scheme.equals("http") && !isHttps) {
                return null;
            }

            // Keeps the address as it was before any webp rewrite; CompCacheInputStream falls back
            // to it when the webp fetch fails.
            String cacheUrl = url;

            String mimeType = null;
            int webpCount = cachemodel.enableWebp(url);
            if (webpCount < 2) {
                if (!isHttps) {
                    if (path.endsWith("png")) {
                        webpCount++;
                        mimeType = "image/png";
                        cacheUrl = url;
                    } else if (path.endsWith("jpg")) {
                        webpCount++;
                        mimeType = "image/jpeg";
                        cacheUrl = url;
                    } else if (pattern.matcher(host).matches()
                            && path.equals("/timg")
                            && "4".equals(uri.getQueryParameter("imgtype"))) {
                        webpCount++;
                        mimeType = "image/webp";
                        // For a URL that is already a webp thumbnail, the cache URL becomes its
                        // src parameter, which is the original image.
                        cacheUrl = uri.getQueryParameter("src");
                    } else {
                        webpCount--;
                    }
                } else {
                    webpCount--;
                }
            }

            // A start value of exactly 2 skips the branch above, leaves mimeType null and is
            // rewritten too. A value of 3 or more is neither rewritten nor typed.
            if (webpCount == 2 && !"image/webp".equals(mimeType)) {//改为请求webp格式的地址
                String time = String.valueOf(System.currentTimeMillis()/1000);
                if (isHttps) {
                    // The signed and encoded source is always http. Only the thumbnail host
                    // changes with the scheme.
                    url = url.replaceFirst("https", "http");
                }
                String key = SignTool.webp(url, time);
                url = String.format(WEBP_URL, isHttps ? HOST_HTTPS : HOST_HTTP, DcpsEnv.screenWidth(), time, key, URLEncoder.encode(url, "UTF-8"));

                mimeType = "image/webp";
            }

            // Results of zero or below mean the URL is not handled as a cached image.
            if (webpCount > 0) {
                return new CompCacheRequest(url, cacheUrl, mimeType, headers);
            }
        } catch (Exception e) {
            Log.e(TAG, "---parseCompCacheRequest---" + e.getMessage());
        }
        return null;
    }

    /**
     * Matches suffixes case-sensitively and defaults to text/html; the argument must not be null.
     */
    public static String parseMimeType(String url) {
        String mimeType = "text/html";

        if (url.endsWith(".png")) {
            mimeType = "image/png";
        } else if (url.endsWith(".jpg")) {
            mimeType = "image/jpeg";
        } else if (url.endsWith(".css")) {
            mimeType = "text/css";
        } else if (url.endsWith(".js")) {
            mimeType = "application/x-javascript";
        } else if (url.endsWith(".woff")) {
            mimeType = "application/font-woff";
        } else if (url.endsWith(".ttf")) {
            mimeType = "application/x-font-ttf";
        }

        return mimeType;
    }

    /**
     * Common resources take precedence; image handling is only tried when that parse yields null.
     */
    public static BasicResourceRequest parseRequest(Component cachemodel,
                                                    String identifier, String url,
                                                    List<NameValuePair> headers) {
        BasicResourceRequest request = parseCommonResourceRequest(cachemodel, identifier, url, headers);
        if (request == null) {
            request = parseImageRequest(cachemodel, url, headers);
        }
        return request;
    }

    /**
     * Copies the request headers into name/value pairs. An empty or null header map passes null
     * headers on.
     */
    @TargetApi(21)
    public static ResourceResponse parseResponse(Component cachemodel,
                                                 String identifier, WebResourceRequest request) {
        if (request == null) {
            return null;
        }

        List<NameValuePair> headers = null;
        Map<String, String> params = request.getRequestHeaders();
        if (params != null && params.size() > 0) {
            headers = new ArrayList<>();
            for (String key : params.keySet()) {
                headers.add(new BasicNameValuePair(key, params.get(key)));
            }
        }

        return parseResponse(cachemodel, identifier, request.getUrl().toString(), headers);
    }

    public static ResourceResponse parseResponse(Component cachemodel,
                                                 String identifier, String url) {
        return parseResponse(cachemodel, identifier, url, null);
    }

    /**
     * Returns null when neither parser recognizes the URL.
     */
    public static ResourceResponse parseResponse(Component cachemodel,
                                                 String identifier, String url,
                                                 List<NameValuePair> headers) {
        BasicResourceRequest request = parseRequest(cachemodel, identifier, url, headers);
        if (request != null) {
            return request.getResponse();
        }
        return null;
    }
}
