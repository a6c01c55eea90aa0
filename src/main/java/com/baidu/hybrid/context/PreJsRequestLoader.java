/*
 * Runs the preload requests that a hybrid page declares, before the page itself loads.
 * execPrequest resolves the component and page from the intent, then fills the shared static
 * dataMap through prepareMapData with account, env, device, location, intent parameters and a
 * timestamp. For each declared http request it replaces BNJS...SJNB tokens in the params and the
 * URL query, re-signs any sign value with customerId, and passes the result to the prehttp native
 * provider. prepareMapData must run before dealParams and dealUri, because tokenParse reads the
 * values it stores. All state here is static and shared between calls.
 */
package com.baidu.hybrid.context;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.hybrid.provider.ProviderManager;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.SignTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreJsRequestLoader implements NoProguard {
    private static final String TAG = "PreJsRequestLoader";
    /**
     * Start and end markers of a token; tokenParse matches the same letters one char at a time, so
     * BNJSaccount.isLoginSJNB is replaced with the dataMap value stored under account.isLogin.
     */
    public static final String BEGIN = "BNJS";
    public static final String END = "SJNB";
    /**
     * Values that tokens resolve to, keyed by names such as account.isLogin or env.cuid;
     * prepareMapData only adds or overwrites keys, so a key set by an earlier launch stays until a
     * later launch replaces it.
     */
    public static Map<String, Object> dataMap = new HashMap<String, Object>();
    /**
     * Bit flags for one-time setup in prepareMapData: 0x1 once env values are stored, 0x2 once
     * device values are stored.
     */
    public static int initStatus = 0;
    /**
     * Signing id passed to SignTool; execPrequest sets it only for the movie and maphotel
     * components, and any other component keeps whatever value was set before.
     */
    public static int customerId;
    /**
     * Match progress of the BNJS and SJNB markers inside tokenParse: 1, 3, 7 and 15 after one to
     * four letters in order; both are reset at the start of each call.
     */
    public static int tokenStart = 0;
    public static int tokenEnd = 0;

    /**
     * Wraps the request params as a params entry of a new object, and execPrequest later adds url,
     * cacheType and _sequence beside it. The sign value is tokenized with raw dataMap values and
     * re-signed before the rest, so the signature is computed over the substituted text.
     */
    private static JSONObject dealParams(JSONObject params) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            // A null params gives back the wrapper with no params value.
            if (params == null) {
                resultJson.put("params", params);
                return resultJson;
            }

            // 先对sign做token化并重新签名
            String paramsSign = params.optString("sign");
            if (!TextUtils.isEmpty(paramsSign)) {
                String afterTokenSign = tokenParse(paramsSign, dataMap);
                String newSign = SignTool.sign(afterTokenSign, customerId);

                // Copies every key into a new object and swaps only sign for the new signature.
                Iterator<String> iterator = params.keys();
                JSONObject newParams = new JSONObject();

                // 重新构建params
                while (iterator.hasNext()) {
                    String oldKey = iterator.next();
                    if (oldKey.equals("sign")) {
                        // 覆写sign
                        newParams.put(oldKey, newSign);
                    } else {
                        newParams.put(oldKey, params.opt(oldKey));
                    }
                }

                params = newParams;
            }

            // String values are JSON-escaped before they are spliced into the JSON text, and the
            // result must still parse. Otherwise the exception is logged and the returned object
            // has no params.
            String paramsStr = params.toString();
            String afterTokenParmas = tokenParse(paramsStr, jsonEscaped(dataMap));
            resultJson.put("params", new JSONObject(afterTokenParmas));

        } catch (Exception e) {
            Log.e(TAG, "对预请求的params替换时异常");
        }
        return resultJson;
    }

    /**
     * Copies kvs and escapes each String value for use inside a JSON string literal:
     * JSONObject.quote turns a"b into "a\"b" with quotes, and the substring drops the outer
     * quotes, leaving a\"b. Non-string values stay unchanged and are later appended as their
     * toString text.
     */
    private static Map<String, Object> jsonEscaped(Map<String, Object> kvs) {
        Map<String, Object> escaped = new HashMap<String, Object>(kvs);
        for (Map.Entry<String, Object> entry : kvs.entrySet()) {
            if (entry.getValue() instanceof String) {
                String quoted = JSONObject.quote((String) entry.getValue());
                escaped.put(entry.getKey(), quoted.substring(1, quoted.length() - 1));
            }
        }
        return escaped;
    }

    /**
     * Rebuilds the URL with each query value tokenized, and with sign re-signed after tokenizing.
     * Values come from the decoded query (getQuery) and are joined back without re-encoding. The
     * result keeps only the scheme, the host, a positive port and the path, so a fragment is not
     * carried over.
     */
    private static Uri dealUri(Uri uri) {
        String[] newItems = null;
        int index = 0;
        if (uri != null) {
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                return uri;
            }
            String[] items = query.split("&");
            newItems = new String[items.length];
            for (String item : items) {
                // A bare item such as flag is kept unchanged.
                if (!item.contains("=")) {
                    newItems[index++] = item;
                    continue;
                }

                // a=b splits into two parts and is rewritten; a= splits into just a and becomes
                // a=; an item like a=b=c gives three parts and is left out of the result.
                String[] keyValue = item.split("=");
                if (keyValue.length == 2) {
                    if (keyValue[0].equals("sign")) {
                        // 覆写sign
                        String afterTokenSign = tokenParse(keyValue[1], dataMap);
                        String newSign = SignTool.sign(
                                afterTokenSign, customerId);
                        newItems[index++] = keyValue[0] + "=" + newSign;
                        continue;
                    }
                    String keyValueTemp = tokenParse(keyValue[1], dataMap);
                    newItems[index++] = keyValue[0] + "=" + keyValueTemp;
                } else if (keyValue.length == 1) {
                    newItems[index++] = keyValue[0] + "=";
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        if (newItems != null) {
            // 只拼接实际写入的项
            for (int i = 0; i < index; i++) {
                if (i == 0) {
                    sb.append(newItems[i]);
                } else {
                    sb.append("&" + newItems[i]);
                }
            }
        }

        String newUrlPath = uri.getScheme() + "://" + uri.getHost()
                + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                + uri.getPath() + "?" + sb;

        return Uri.parse(newUrlPath);
    }

    /**
     * Only non-http intent URIs lead to preloads. Each entry of the page's compiled preloads is an
     * object read for params, url, cacheType and action.
     */
    public static void execPrequest(Intent intent) {
        if (intent == null) {
            return;
        }

        String url = null;
        Uri data = intent.getData();
        if (data != null) {
            url = data.toString();
        }

        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            // 只对hybrid和应用间的跳转作预请求
            return;
        }

        Pair<Component, CompPage> pair = CompUtils.resolveComponent(intent, null);

        final Component comp = pair.first;
        final CompPage page = pair.second;
        if (comp == null || page == null) {
            return;
        }

        // 不同业务使用不同的签名id
        if (comp.getID().equals("movie")) {
            customerId = 1;
        } else if (comp.getID().equals("maphotel")) {
            customerId = 2;
        }

        JSONArray prequests = page.getCompiledPreloads();
        if (prequests == null) {
            // 不需要预加载
            return;
        }

        int total = prequests.length();
        if (total < 1) {
            // 不需要预加载
            return;

        }

        // Without a registered prehttp provider nothing can be sent, so the map is not prepared
        // either.
        if (ProviderManager.instance().getProvider("prehttp") == null) {
            return;
        }

        // 支持account和location的token化
        // 支持url、params和params内部的sign的token化

        prepareMapData(intent, comp, page);

        // An exception in any entry ends the method, so later entries are not sent.
        for (int i = 0; i < total; i++) {
            try {
                JSONObject request = prequests.getJSONObject(i);
                JSONObject pramas = dealParams(request.optJSONObject("params"));
                String originUrl = request.optString("url");
                String cacheType = request.optString("cacheType");

                if (TextUtils.isEmpty(originUrl) || !originUrl.startsWith("http")) {
                    // 预加载只支持http请求
                    continue;
                }

                pramas.put("url", dealUri(Uri.parse(originUrl)));

                if (!TextUtils.isEmpty(cacheType)) {
                    pramas.put("cacheType", cacheType);
                }

                // The value is -1 when the intent carries no _sequence extra.
                pramas.put("_sequence", intent.getLongExtra("_sequence", -1));
                HybridBridge.instance().callNative(null, "prehttp",
                        request.optString("action"), pramas, comp, page.getName(), null);


            } catch (Exception e) {
                Log.e(TAG, "请求预加载异常");
                return;
            }
        }
    }

    /**
     * Starts from the _params JSON extra, or from an empty object, and adds each key=value pair of
     * the intent URI's encoded query with both parts URL-decoded, so a query key overrides a
     * _params key of the same name. Pairs without exactly one = are skipped. Returns null when
     * _params is not valid JSON.
     */
    private static JSONObject getData(Intent intent) {
        // 把_params和url后面所有addkeyvalue串起来作为data
        String dataStr = intent.getStringExtra("_params");
        try {
            JSONObject data = null;
            if (dataStr != null) {
                data = new JSONObject(dataStr);
                Uri uri = intent.getData();
                if (uri == null) {
                    return data;
                }

                String query = uri.getEncodedQuery();
                if (query != null) {
                    String[] items = query.split("&");
                    for (String str : items) {
                        String[] kv = str.split("=");
                        if (kv.length == 2) {
                            data.put(Uri.decode(kv[0]), Uri.decode(kv[1]));
                        }
                    }
                }
            } else {
                data = new JSONObject();
                Uri uri = intent.getData();
                if (uri == null) {
                    return data;
                }

                String query = uri.getEncodedQuery();
                if (query != null) {
                    String[] items = query.split("&");
                    for (String str : items) {
                        String[] kv = str.split("=");
                        if (kv.length == 2) {
                            data.put(Uri.decode(kv[0]), Uri.decode(kv[1]));
                        }
                    }
                }
            }
            return data;
        } catch (Exception e) {
            Log.e(TAG, "getData failed", e);
        }

        return null;
    }

    /**
     * Fills dataMap in a fixed order: account, env, sidList, device, location, intent data,
     * timestamp. Intent keys are stored without a prefix and come after the prefixed groups, so an
     * intent parameter named account.isLogin would replace the account value.
     */
    private static void prepareMapData(Intent intent, Component comp, CompPage page) {
        // account
        JSONObject data = null;
        try {
            // Any failure here, including a null result, leaves data null, and the fallback below
            // is used.
            String accountStr = HybridBridge.instance().callNative(
                    null, "account", "getAccount",
                    null, comp, page == null ? null : page.getName(), true).toString();
            JSONObject account = new JSONObject(accountStr);
            data = account.getJSONObject("data");
        } catch (Exception e) {
        }

        // account可能获取不到，所以只要isLogin为false也要放到dataMap里面
        try {
            if (data == null) {
                JSONObject account = new JSONObject();
                account.put("isLogin", false);
                data = account;
            }
        } catch (Exception e) {
            Log.e(TAG, "预加载模块不能获得account信息");
            data = null;
        }

        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dataMap.put("account." + key, data.opt(key));
            }
        }

        // env
        if ((initStatus & 0x00000001) == 0) {
            try {
                dataMap.put("env.cuid", DcpsEnv.cuid());
                dataMap.put("env.appName", DcpsEnv.appName());
                dataMap.put("env.appVersion", DcpsEnv.versionName());
                dataMap.put("env.appChannel", DcpsEnv.channel());
            } catch (Exception e) {
                Log.e(TAG, "预加载模块不能获得env信息");
            }
            initStatus |= 0x00000001;
        }

        // 唯一可变的参数，其余都不会变
        try {
            dataMap.put("env.sidList", DcpsEnv
                    .getContext()
                    .getSharedPreferences("comps",
                            Context.MODE_PRIVATE)
                    .getString("sidList", ""));
        } catch (Exception e) {
            Log.e(TAG, "BNJS.env参数中的可变sidList，获取不到");
        }

        // 设备相关
        if ((initStatus & 0x00000002) == 0) {
            dataMap.put("device.name", DcpsEnv.deviceType());
            dataMap.put("device.platform", "Android");
            dataMap.put("device.os", DcpsEnv.osInfo());
            dataMap.put("device.screenWidth", DcpsEnv.screenWidth());
            dataMap.put("device.screenHeight", DcpsEnv.screenHeight());
            initStatus |= 0x00000002;
        }


        // location
        String locationStr = null;
        try {
            locationStr = HybridBridge.instance().callNative(
                    null, "location", "getLocation", null, comp, page == null ? null : page.getName(), true).toString();
        } catch (Exception e) {
        }

        // A null locationStr makes the JSONObject constructor throw, so data becomes null and no
        // location keys are updated; location values from an earlier call stay in dataMap.
        try {
            JSONObject location = new JSONObject(locationStr);
            data = location.getJSONObject("data");
        } catch (Exception e) {
            data = null;
            Log.e(TAG, "预请求模块不能获得location信息");
        }

        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dataMap.put("location." + key, data.opt(key));
            }
        }

        // _params以及其他所有参数都放到了getData
        data = getData(intent);
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dataMap.put(key, data.opt(key));
            }
        }

        // timestamp也是个活的东西
        dataMap.put("timestamp", System.currentTimeMillis());
    }

    /**
     * token化，先只实现一层替换
     */
    public static String tokenParse(String str, Map<String, Object> kvs) {
        StringBuilder sbd = new StringBuilder();
        // Resets the shared match state, since a marker half-matched at the end of a previous
        // string would otherwise carry over.
        tokenStart = 0;
        tokenEnd = 0;

        // Empty or null input gives null, not an empty string.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        int lastReplaced = 0;
        int keyStart = 0;
        int keyEnd = 0;
        // Scans once, moving tokenStart through B,N,J,S (1,3,7,15) and tokenEnd through S,J,N,B
        // (1,3,7,15); a letter out of order resets the count, except B and S, which always restart
        // their own marker at 1.
        for (int i = 0; i < str.length(); i++) {
            char letter = str.charAt(i);
            switch (letter) {
                case 'B':
                    tokenStart = 1;
                    if (tokenEnd == 7) {
                        tokenEnd += 8;
                    } else {
                        tokenEnd = 0;
                    }
                    break;

                case 'N':
                    if (tokenStart == 1) {
                        tokenStart += 2;
                    } else {
                        tokenStart = 0;
                    }

                    if (tokenEnd == 3) {
                        tokenEnd += 4;
                    } else {
                        tokenEnd = 0;
                    }
                    break;

                case 'J':
                    if (tokenStart == 3) {
                        tokenStart += 4;
                    } else {
                        tokenStart = 0;
                    }

                    if (tokenEnd == 1) {
                        tokenEnd += 2;
                    } else {
                        tokenEnd = 0;
                    }
                    break;

                case 'S':
                    if (tokenStart == 7) {
                        tokenStart += 8;
                    } else {
                        tokenStart = 0;
                    }
                    tokenEnd = 1;
                    break;

                default:
                    break;
            }


            // At the S of BNJS the key starts at the next char.
            if (tokenStart == 15) {
                keyStart = i + 1;
                tokenStart = 0;
            }

            // At the B of SJNB, i - 3 is the index of its S, where the key ends.
            if (tokenEnd == 15) {
                keyEnd = i - 3;
                tokenEnd = 0;
            }

            // For aBNJSxSJNBb, keyStart is 5 (after the S at 4) and keyEnd is 6 (the B at 9 minus
            // 3). The text from 0 to 1 (a) is copied, the value for the trimmed key x is appended,
            // and copying resumes at 10, which gives a + value + b. A key with no value becomes
            // empty text.
            if (keyStart > 0 && keyEnd > 0) {
                String key = str.substring(keyStart, keyEnd);
                sbd.append(str.substring(lastReplaced, keyStart - 4));
                lastReplaced = keyEnd + 4;
                Object value = kvs.get(key.trim());
                if (value == null) {
                    sbd.append("");
                } else {
                    sbd.append(kvs.get(key.trim()));
                }

                keyStart = 0;
                keyEnd = 0;
            }
        }

        // Copies the text after the last replaced token; a BNJS that is never closed stays as it
        // is.
        sbd.append(str.substring(lastReplaced));
        return sbd.toString();
    }
}
