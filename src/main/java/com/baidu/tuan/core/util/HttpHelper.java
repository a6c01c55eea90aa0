/*
 * Estimates how many bytes HTTP traffic takes by counting the characters of header lines, request
 * lines and status lines, one byte per character. It also converts OkHttp headers into
 * NameValuePair lists so the List-based helpers can be reused. Each size method counts null input
 * as zero, and every header line adds a fixed 4 for the separator and line end.
 */
package com.baidu.tuan.core.util;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.http.HttpRequest;
import okhttp3.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.message.BasicNameValuePair;

/**
 *http辅助类，用来进行数据收发量的计算等辅助计算
 * 
 */
public final class HttpHelper {
    // http解析头获取工具函数，按名称（忽略大小写）查找头的值
    public static String findHeaderValue(List<NameValuePair> headers, String headerName) {
        // A null or empty list, or an empty name, gives null. Otherwise the first pair whose name
        // matches wins, and null entries are skipped.
        if (headers == null || headers.isEmpty() || TextUtils.isEmpty(headerName)) {
            return null;
        }

        for (NameValuePair pair : headers) {
            if (pair != null && headerName.equalsIgnoreCase(pair.getName())) {
                return pair.getValue();
            }
        }
        return null;
    }

    // 计算http头长度，行尾"\r\n"算进去了
    public static long getHeadersByteSize(List<NameValuePair> headers) {
        long byteSize = 0;
        if (headers != null && headers.size() > 0) {
            for (NameValuePair header : headers) {
                String key = header.getName();
                String value = header.getValue();

                // An empty or null name or value adds nothing, so each header costs at least 4.
                // For example, Host: a.com counts 4 + 5 + 4 = 13.
                if (!TextUtils.isEmpty(key)) {
                    byteSize += key.length();
                }
                if (!TextUtils.isEmpty(value)) {
                    byteSize += value.length();
                }
                // 加上 :空格（2个字节） 和行尾\r\n(2个字节) 共4个字节
                byteSize += 4;
            }
        }
        return byteSize;
    }

    // 计算httpclient的http请求头大小，这里是请求行，包括请求方法、请求url、http协议版本，同样用ASCII码来计算它的大小，行尾含"\r\n"
    public static long getRequestLineByteSize(HttpRequest request) {
        if (request == null) {
            return 0;
        }

        String method = request.method();
        String url = request.url();
        Uri uri = request.uri();

        // 去除uri的scheme和host
        long byteSize = url.length() - uri.getScheme().length() - 3 - uri.getHost().length();
        byteSize += method.length();

        // 加上HTTP协议版本、分隔空格和行尾的估算长度
        byteSize += 7 + 3;

        return byteSize;
    }

    // 计算返回码和原因短语的大小,这里返回的是状态行的大小，包括http协议版本号、返回的状态码、原因短语，用ASCII码来计算它的大小，行尾含"\r\n"
    public static long getStatusLineByteSize(StatusLine statusLine) {
        if (statusLine == null) {
            return 0;
        }

        String reasonPhrase = statusLine.getReasonPhrase();
        // A null reason phrase counts 0. With OK the total is 2 + 15 = 17.
        long byteSize = (reasonPhrase == null ? 0 : reasonPhrase.length());
        // HTTP/1.1(8)、状态码(3)、两个空格(2)，另外加上行尾(\r\n)
        byteSize += 8 + 3 + 2 + 2;
        return byteSize;
    }

    /**
     * Sizes headers in the map form URLConnection reports, counting each value as its own line
     * with the key repeated. Set-Cookie with values a=1 and b=2 gives (10 + 3 + 4) * 2 = 34.
     */
    public static long getUrlConnectionHeaderByteSize(Map<String, List<String>> headers) {
        long byteSize = 0;

        if (headers == null) {
            return byteSize;
        }

        for (Map.Entry<String, List<String>> headerEntry : headers.entrySet()) {
            String key = headerEntry.getKey();
            List<String> values = headerEntry.getValue();
            // Entries with no value list add nothing. A null key, which HttpURLConnection uses for
            // the status line, still adds each of its values plus 4.
            if (values == null) {
                continue;
            }
            for (String value : values) {
                if (key != null) {
                    byteSize += key.length();
                }
                if (value != null) {
                    byteSize += value.length();
                }
                // 加上 :空格（2个字节） 和行尾\r\n(2个字节) 共4个字节
                byteSize += 4;
            }
        }
        return byteSize;
    }

    /**
     * Never returns null. Null or empty headers give an empty list; otherwise the pairs keep
     * OkHttp's order and any repeated names.
     */
    public static List<NameValuePair> okHeaderAsNameValuePairs(Headers headers) {
        List<NameValuePair> nvps;
        if (headers == null) {
            nvps = new ArrayList<NameValuePair>(0);
            return nvps;
        }
        int len = headers.size();
        if (len > 0) {
            nvps = new ArrayList<NameValuePair>(len);
            for (int i = 0; i < len; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                nvps.add(new BasicNameValuePair(name, value));
            }
        } else {
            nvps = new ArrayList<NameValuePair>(0);
        }

        return nvps;
    }

    /**
     * Same count as the List form, for Apache Header arrays.
     */
    public static long getHeadersByteSize(Header[] headers) {
        long byteSize = 0;
        if (headers != null && headers.length > 0) {
            for (Header header : headers) {
                String key = header.getName();
                String value = header.getValue();

                if (!TextUtils.isEmpty(key)) {
                    byteSize += key.length();
                }
                if (!TextUtils.isEmpty(value)) {
                    byteSize += value.length();
                }
                // 加上 :空格（2个字节） 和行尾\r\n(2个字节) 共4个字节
                byteSize += 4;
            }
        }
        return byteSize;
    }
}
