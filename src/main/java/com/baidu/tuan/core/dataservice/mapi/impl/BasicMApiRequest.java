/*
 * Builds the API requests used by the data service: static factories turn a URL plus key/value
 * forms into a GET query or a POST form body, and record the parameter keys and the Host header.
 * Before sending, appendBasicParams merges the parameters supplied by a BasicParamsCreator into
 * the query or form and signs them, through buildGetUrl and applyParamsAndSign. The paramsAppended
 * flag makes this happen once per URL or body; setUrl and setInput clear it so the next call signs
 * again. The remaining members hold the cache type, result class, parser, session and cache URL
 * for the rest of the service.
 */
package com.baidu.tuan.core.dataservice.mapi.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpParams;
import com.baidu.tuan.core.dataservice.http.impl.BasicHttpRequest;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiFormInputStream;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResultParser;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.SignTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class BasicMApiRequest extends BasicHttpRequest implements MApiRequest {

    public CacheType cacheType;

    public Class<?> resultClass;

    public List<String> paramKeys;

    public MApiResultParser mResultParser;

    public DefaultMApiService.Session session;

    /**
     * True once basic params were merged and signed into the current URL or body. It stays false
     * if that step threw, so a later appendBasicParams call retries.
     */
    public boolean paramsAppended;

    public String cacheUrl;

    public BasicMApiRequest(String url, String method, InputStream stream,
            CacheType cacheType, Class<?> resultClass, List<NameValuePair> headers) {
        this(url, method, stream, cacheType, resultClass, headers, null);
    }

    public BasicMApiRequest(String url, String method, InputStream stream,
            CacheType cacheType, Class<?> resultClass, List<NameValuePair> headers,
            HttpParams params) {
        super(url, method, stream, headers, params);

        this.cacheType = cacheType;
        this.resultClass = resultClass;
    }

    /**
     * The forms are alternating key, value strings. buildUrl puts them into the query, and their
     * keys are kept as paramKeys.
     */
    public static MApiRequest mapiGet(String url, CacheType cacheType, Class<?> resultClass,
            String... forms) {

        BasicMApiRequest req = new BasicMApiRequest(buildUrl(url, forms), "GET", null, cacheType,
                resultClass, createHeaders(url));

        req.setParamKeysFromArray(forms);

        return req;
    }

    public static MApiRequest mapiGet(String url, CacheType cacheType, Class<?> resultClass,
            HttpParams params, String... forms) {

        BasicMApiRequest req = new BasicMApiRequest(buildUrl(url, forms), "GET", null,
                cacheType, resultClass, createHeaders(url), params);

        req.setParamKeysFromArray(forms);

        return req;
    }

    public static MApiRequest mapiGet(String url, CacheType cacheType, Class<?> resultClass,
            Map<String, ?> paramMap) {

        BasicMApiRequest req = new BasicMApiRequest(appendQuery(url, paramMap), "GET", null, cacheType, resultClass,
                createHeaders(url));

        req.setParamKeysFromMap(paramMap);

        return req;
    }

    public static MApiRequest mapiGet(String url, CacheType cacheType, Class<?> resultClass,
            HttpParams params, Map<String, ?> paramMap) {
        BasicMApiRequest req = new BasicMApiRequest(appendQuery(url, paramMap), "GET", null, cacheType, resultClass, createHeaders(url), params);
        req.setParamKeysFromMap(paramMap);

        return req;
    }

    /**
     * POST requests always get CacheType.DISABLED, and the forms go into the body stream rather
     * than the URL.
     */
    public static MApiRequest mapiPost(String url, Class<?> resultClass, String... forms) {

        BasicMApiRequest req = new BasicMApiRequest(url, "POST", new MApiFormInputStream(forms),
                CacheType.DISABLED, resultClass, createHeaders(url));

        req.setParamKeysFromArray(forms);

        return req;
    }

    public static MApiRequest mapiPost(String url, Class<?> resultClass, Map<String, ?> forms) {

        List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();

        // Each value becomes text with String.valueOf, so a null value is sent as the text "null",
        // unlike appendQuery, which drops it.
        for (String key : forms.keySet()) {
            paramPairs.add(new BasicNameValuePair(key, String.valueOf(forms.get(key))));
        }

        BasicMApiRequest req = new BasicMApiRequest(url, "POST", new MApiFormInputStream(
                paramPairs), CacheType.DISABLED, resultClass, createHeaders(url));

        req.setParamKeysFromMap(forms);

        return req;
    }

    /**
     * Takes a full URL and returns a single Host header set to its host part. The host is null
     * when the URL has none.
     */
    public static List<NameValuePair> createHeaders(String host) {

        Uri uri = Uri.parse(host);

        List<NameValuePair> headers = new ArrayList<NameValuePair>();

        headers.add(new BasicNameValuePair("Host", uri.getHost()));

        return headers;
    }

    /**
     * With no forms, it only makes sure the URL has a '?'. Otherwise it needs an even count, as in
     * ("id","5","page","2"). Those become "?&id=5&page=2" in whatever order the HashMap yields,
     * and a repeated key keeps its last value.
     */
    public static String buildUrl(String url, String... forms) {

        if (forms == null || forms.length == 0) {
            if (!url.contains("?")) {
                url += "?";
            }
            return url;
        }

        if (forms.length % 2 != 0) {
            throw new IllegalArgumentException("Do you miss a parameter in forms?");
        }

        Map<String, String> paramMap = new HashMap<String, String>();
        for (int i = 0; i < forms.length - 1; i += 2) {
            paramMap.put(forms[i], forms[i + 1]);
        }

        url = appendQuery(url, paramMap);

        return url;
    }

    /**
     * Every pair is added with a leading '&', even right after '?', so "u" with {a:1} gives
     * "u?&a=1". Keys and values are URI-encoded. Entries whose value prints as "null" are skipped,
     * including the literal string "null".
     */
    public static String appendQuery(String url, Map<String, ?> paramMap) {

        StringBuilder sb = new StringBuilder(url);
        if (!url.contains("?")) {
            sb.append("?");
        }

        if (paramMap == null || paramMap.isEmpty()) {
            return sb.toString();
        } else {

            for (String key : paramMap.keySet()) {
                String value = String.valueOf(paramMap.get(key));
                if ("null".equals(value)) {
                    continue;
                }

                sb.append("&");
                sb.append(Uri.encode(key));
                sb.append("=");
                sb.append(Uri.encode(value));
            }

            return sb.toString();
        }
    }

    @Override
    public void appendBasicParams(BasicParamsCreator basicParamsCreator) {
        // The paramsAppended check keeps the creator's params and signature from being added
        // twice. A null creator leaves the request unchanged.
        if (!paramsAppended && basicParamsCreator != null) {

            try {
                if (method() == "GET") {

                    url = buildGetUrl(url(), basicParamsCreator);

                } else if (method() == "POST") {

                    // Only a FormInputStream body can take the extra params. Any other POST body
                    // is left as is, but it is still marked as appended.
                    InputStream input = input();
                    if (input instanceof FormInputStream) {
                        FormInputStream finput = (FormInputStream) input;
                        finput.setForm(applyParamsAndSign(finput.form(), basicParamsCreator));
                    }
                }

                paramsAppended = true;
            } catch (Exception e) {
                Log.e("mapi", "append basic params failed", e);
            }
        }
    }

    /**
     * The params list is changed in place and returned. Creator params that have a null value or
     * whose name the request already has are left out, so request values always win. The list the
     * creator returned also has them removed. The signature is computed last, over the merged
     * list, under the key the creator gives, or "sign" if there is no creator.
     */
    public final List<NameValuePair> applyParamsAndSign(List<NameValuePair> params,
            BasicParamsCreator basicParamsCreator) throws Exception {

        if (basicParamsCreator != null) {
            List<NameValuePair> basicParams = basicParamsCreator.create(this);
            if (basicParams != null) {

                // drop basic params without value or already present in the request
                List<NameValuePair> invalidParams = new ArrayList<NameValuePair>();
                innerLoop: for (NameValuePair basicParam : basicParams) {
                    if (basicParam.getValue() == null) {

                        invalidParams.add(basicParam);
                        continue innerLoop;
                    }

                    for (NameValuePair param : params) {

                        if (param.getName().equals(basicParam.getName())) {

                            invalidParams.add(basicParam);
                            continue innerLoop;
                        }
                    }
                }

                basicParams.removeAll(invalidParams);

                params.addAll(basicParams);
            }
        }
        // Requests under this one service prefix also get a dynamic token, a platform header and a
        // dynamic signature over the merged params, all added as headers.
        if (url() != null && (url().startsWith("https://api.service.example/naserver/") || url().startsWith("http://api.service.example/naserver/"))) {
            SignTool.initDynamicToken();
            addHeader("NResult", SignTool.getResult());
            addHeader("Nplat", "com.example.app");
            addHeader("Nsign", SignTool.dynamicSign(params));
        }
        SignTool.sign(params, basicParamsCreator != null ? basicParamsCreator.signParamKey(this)
                : "sign");

        return params;
    }

    /**
     * Parses the existing query back into pairs and drops any part without '='. It then rebuilds
     * the URL as the part before '?' plus the merged, signed params, re-encoded as UTF-8 form
     * data.
     */
    public final String buildGetUrl(String url, BasicParamsCreator basicParamsCreator)
            throws Exception {

        Uri uri = Uri.parse(url);

        String query = uri.getEncodedQuery();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(query)) {
            for (String str : query.split("&")) {
                String[] kv = str.split("=");
                if (kv.length >= 2) {
                    // A value holding '=' splits into more than two parts. For example "a=b=c"
                    // takes its value from getQueryParameter("a"), which gives "b=c" and not just
                    // "b".
                    if (kv.length == 2) {
                        params.add(new BasicNameValuePair(Uri.decode(kv[0]), Uri.decode(kv[1])));
                    } else {
                        params.add(new BasicNameValuePair(Uri.decode(kv[0]),
                                uri.getQueryParameter(Uri.decode(kv[0]))));
                    }
                }
            }
        }

        StringBuilder sb = new StringBuilder();

        int i;
        if ((i = url.indexOf('?')) < 0) {
            sb.append(url).append("?");
        } else {
            sb.append(url.substring(0, i)).append("?");
        }

        params = applyParamsAndSign(params, basicParamsCreator);
        sb = sb.append(URLEncodedUtils.format(params, "UTF-8"));

        return sb.toString();
    }

    public final void setParamKeysFromMap(Map<String, ?> paramMap) {

        List<String> paramKeys = new ArrayList<String>();

        if (paramMap != null) {
            for (String key : paramMap.keySet()) {
                paramKeys.add(key);
            }
        }

        this.paramKeys = paramKeys;
    }

    /**
     * Only the even positions are keys. A trailing odd element has no value and is ignored, and a
     * null array gives an empty list.
     */
    public final void setParamKeysFromArray(String... forms) {

        List<String> paramKeys = new ArrayList<String>();

        if (forms != null) {
            for (int i = 0; i < forms.length - 1; i += 2) {
                paramKeys.add(forms[i]);
            }
        }

        this.paramKeys = paramKeys;
    }

    /**
     * Takes over the result type, parser and parameter keys of another request, so that this one
     * (the next page of it) maps to the same kind of cache entry.
     */
    public void copyFrom(BasicMApiRequest other) {
        this.resultClass = other.resultClass;
        this.mResultParser = other.mResultParser;
        // The key list is shared with the other request, not copied. Use copyParamKeys for an
        // independent copy.
        this.paramKeys = other.paramKeys;
    }

    @Override
    public Class<?> resultClazz() {
        return resultClass;
    }

    @Override
    public void setResultClazz(Class<?> resultClazz) {
        this.resultClass = resultClazz;
    }

    @Override
    public MApiResultParser parser() {
        return mResultParser;
    }

    @Override
    public void setResultParser(MApiResultParser resultParser) {
        this.mResultParser = resultParser;
    }

    @Override
    public CacheType defaultCacheType() {
        return cacheType;
    }

    @Override
    public List<String> params() {
        return paramKeys;
    }

    @Override
    public DefaultMApiService.Session session() {
        return session;
    }

    @Override
    public void setUrl(String url) {
        // When the current url is empty the call returns without changing anything.
        if (TextUtils.isEmpty(this.url)) {
            return ;
        } else {
                this.url = url;
                updateUri();
                List<NameValuePair> headerList = headers();
                if (headerList != null) {
                    int size = headerList.size();
                    NameValuePair pair;
                    for (int i = 0; i < size; i++) {
                        pair = headerList.get(i);
                        // The Host header is kept in line with the new URL. Only the first Host
                        // entry is replaced.
                        if ("Host".equals(pair.getName())) {
                            headerList.set(i, new BasicNameValuePair("Host", uri.getHost()));
                            break;
                        }
                    }
                }

                // The new URL carries none of the signed basic params yet, so the next
                // appendBasicParams must run again.
                paramsAppended = false;
        }
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setInput(InputStream input) {
        this.input = input;
        // A new body has not been merged or signed, so the flag is cleared for the next
        // appendBasicParams.
        this.paramsAppended = false;
    }

    /**
     * Unlike copyFrom, this makes a new list, so later changes on either request do not affect the
     * other. An empty or null source gives an empty list.
     */
    public void copyParamKeys(BasicMApiRequest other) {
        if (other.paramKeys == null || other.paramKeys.isEmpty()) {
            this.paramKeys = new ArrayList<String>();
        } else {
            this.paramKeys = new ArrayList<String>(other.paramKeys);
        }
    }

    public void setSession(DefaultMApiService.Session session) {
        this.session = session;
    }

    @Override
    public String cacheUrl() {
        return cacheUrl;
    }

    @Override
    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }
}
