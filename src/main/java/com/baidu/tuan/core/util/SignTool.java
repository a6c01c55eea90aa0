/*
 * Signs request parameters by joining them into a sorted name=value string and passing it through
 * NativeTool, and tracks whether a security token could be read. initDynamicToken(Context) stores
 * the Context weakly and records the check result in resultCode and tokenReady. The no-argument
 * initDynamicToken rechecks with that Context while tokenReady is false. The String sign methods
 * and webp return null when NativeTool.A is false.
 */
package com.baidu.tuan.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SignTool {
    /**
     * 默认签名参数的key
     */
    public static final String DEFAULT_SIGN_PARAM_KEY = "sign";
    /**
     * -3 is not a value checkSecurityToken returns, so getResult reports it until initDynamicToken
     * has run with a non-null Context.
     */
    public static int resultCode = -3;
    /**
     * Set only by initDynamicToken(Context), and true only when the check gave 0.
     */
    public static boolean tokenReady;
    public static WeakReference<Context> contextRef;

    /**
     * 检查动态token是否存在
     * @return 
     * RetCodeNo.1-获取token时出错<br>
     * RetCodeNo.0-have token<br>
     * RetCodeNo.-1-token为空<br>
     * RetCodeNo.-2-native库不可用
     */
    public static int checkSecurityToken(Context context) {
        // Results are 0 when a token is present, -1 when it is empty or null, 1 when reading it
        // threw anything, and -2 when NativeTool.A is false.
        int retcodeno = 0;
        if (NativeTool.A) {
            try {
                String tmp = NativeTool.getSecurityToken(context);
                if (TextUtils.isEmpty(tmp)) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Throwable e) {
                retcodeno = 1;
            }
        } else {
            retcodeno = -2;
        }
        return retcodeno;
    }
    
    /** 
     * 使用默认key对参数签名
     */
    public static void sign(List<NameValuePair> params) {
    	sign(params, DEFAULT_SIGN_PARAM_KEY);
    }

    /** 
     * 对参数签名，并把签名以key加入参数列表
     */
    public static void sign(List<NameValuePair> params, String key) {
        // A null or empty list is left unchanged, with no sign entry added.
        if (params == null || params.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            key = DEFAULT_SIGN_PARAM_KEY;
        }
        // 对字段名进行排序
        List<String> keys = new ArrayList<String>();
        Map<String, String> values = new HashMap<String, String>();

        // logdata is left out of the signed string. A repeated name is listed twice, but the map
        // keeps only its last value, so a=1 and a=2 both sign as a=2a=2.
        for (NameValuePair bp : params) {
            if (!bp.getName().equals("logdata")) {
                keys.add(bp.getName());
                values.put(bp.getName(), bp.getValue());
            }
        }
        Collections.sort(keys);
        // 拼接待签名串
        StringBuilder urlParams = new StringBuilder();
        // Pairs join with no separator, and null values are dropped: b=2, a=1, and c with a null
        // value give a=1b=2.
        for (String k : keys) {
            if (values.get(k) == null) {
                continue;
            }
            urlParams.append(k + "=" + values.get(k));
        }
        String toMDSigNative = urlParams.toString();
        Log.d("sign", toMDSigNative);
        String toMDSig = sign(toMDSigNative);
        // The signature is appended to the caller's list. A sign entry already present is signed
        // too, and the added value is null when signing yields null.
        params.add(new BasicNameValuePair(key, toMDSig));
    }
    
    public static String webp(String ticket, String dynamicData ) {
        if (NativeTool.A) {
            return NativeTool.webp(ticket.getBytes(), dynamicData.getBytes());
        }
        return null;
    }
    
    public static String sign(String text) {
    	return sign(text, 0);
    }
    
    /** 通过native库对文本签名，version为签名算法版本
     */
    public static String sign(String text, int version) {
        // Empty or null text returns null without calling NativeTool. version is 0 from
        // sign(String) and 10 from dynamicSign.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String signStr = null;
        if (NativeTool.A) {
            signStr = NativeTool.ne(text.getBytes(), version);
        }
        return signStr;
    }

    public static void initDynamicToken(Context context) {
        if (context == null) {
            return;
        }
        contextRef = new WeakReference<Context>(context);
        resultCode = checkSecurityToken(context);
        if (resultCode == 0) {
            tokenReady = true;
        } else {
            tokenReady = false;
        }
    }

    public static String getResult() {
        return resultCode + "";
    }

    public static String dynamicSign(List<NameValuePair> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        // 对字段名进行排序
        List<String> keys = new ArrayList<String>();
        Map<String, String> values = new HashMap<String, String>();

        for (NameValuePair bp : params) {
            if (!bp.getName().equals("logdata")) {
                keys.add(bp.getName());
                values.put(bp.getName(), bp.getValue());
            }
        }
        Collections.sort(keys);
        // 拼接待签名串
        StringBuilder urlParams = new StringBuilder();
        for (String k : keys) {
            if (values.get(k) == null) {
                continue;
            }
            urlParams.append(k + "=" + values.get(k));
        }
        String toMDSigNative = urlParams.toString();
        Log.d("sign", toMDSigNative);
        // Builds the same string as sign(List, String), but signs with version 10 and returns the
        // result instead of adding it to the list.
        String toMDSig = sign(toMDSigNative, 10);
        return toMDSig;
    }

    // token尚未就绪时，用保存的context重新检查
    public static void initDynamicToken() {
        // Only the Context saved by initDynamicToken(Context) is used, and tokenReady is not
        // updated here, so later calls keep rechecking.
        if (!tokenReady && contextRef != null) {
            Context context = contextRef.get();
            if (context != null) {
                resultCode = checkSecurityToken(context);
            }
        }
    }
}
