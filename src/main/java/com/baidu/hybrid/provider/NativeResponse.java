/*
 * Holds the result a native handler returns to the hybrid layer: a numeric errno, a message, an
 * optional payload and a retType flag that says how the payload is serialized. The static success
 * and fail factories set errno 0 with "success", or -1 with "fail", unless other values are given,
 * and retType stays 0 unless it is passed. toString builds the wire JSON with org.json and can
 * cache the text. If org.json throws, it falls back to text assembled through JsonStrBuilder.
 */
package com.baidu.hybrid.provider;

import android.text.TextUtils;

import com.baidu.hybrid.utils.JsonStrBuilder;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;
import com.baidu.tuan.core.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeResponse implements NoProguard, KeepAttr {

    private long errno;
    private String errmsg;
    private Object data;
    /**
     * A value of 0 (the default) lets a string payload be re-parsed as JSON in toString; 1 sends
     * data as plain text.
     */
    private int retType;

    /**
     * Output of toString, filled and read only while enableToStringCache is true.
     */
    private String toStringCache;
    private boolean enableToStringCache = false;

    public NativeResponse(long errno, String errmsg){
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public static NativeResponse fail(long errno, String errmsg){
        return new NativeResponse(errno, errmsg);
    }

    public static NativeResponse success(Object data){
        return new NativeResponse(0, "success", data);
    }

    public static NativeResponse fail(){
        return new NativeResponse(-1, "fail");
    }

    public static NativeResponse success(){
        return new NativeResponse(0, "success");
    }


    public NativeResponse(long errno, String errmsg, Object data) {
        this.errno = errno;
        this.errmsg = errmsg;
        this.data = data;
    }

    public static NativeResponse fail(long errno, String errmsg, Object data) {
        return new NativeResponse(errno, errmsg, data);
    }

    public static NativeResponse success(Object data, int retType) {
        return new NativeResponse(0, "success", data, retType);
    }

    public NativeResponse(long errno, String errmsg, Object data, int retType) {
        this.errno = errno;
        this.errmsg = errmsg;
        this.data = data;
        this.retType = retType;
    }

    /**
     * 开启或关闭toString结果缓存，同时清空已有缓存
     */
    public void enableToStringCache(boolean enableCache){
        enableToStringCache = enableCache;
        // Cleared on every toggle so text built from earlier state is never served after the cache
        // is turned on again.
        toStringCache = null;
    }

    public Object getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public long getErrno() {
        return errno;
    }

    public int getRetType() {
        return retType;
    }
    
    /**
     * Writes the code under the key "error", while toString uses "errno"; a null data is passed to
     * put as-is, which org.json treats as removing the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("error", errno);
        json.put("errmsg", errmsg);
        json.put("data", data);
        return json;
    }

    @Override
    public String toString() {

        // An empty cached string counts as a miss, so the text is rebuilt.
        if (enableToStringCache && !TextUtils.isEmpty(toStringCache)) {
            return toStringCache;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("errno", errno);
            json.put("errmsg", errmsg);
            // With retType 1, data is sent as its toString text, and null becomes an empty string.
            if(retType == 1){
                /**
                 * data类型为String
                 */
                json.put("data", data == null ? "" : data.toString());
            }else {
                /**
                 * data类型为json, data为null也返回空字符串
                 */
                if (data == null){
                    json.put("data", "");
                }else if (JSONObject.class.isInstance(data) || JSONArray.class.isInstance(data)) {
                    json.put("data", data);
                }else {
                    // Example: a String payload "{\"a\":1}" becomes "data":{"a":1} instead of a
                    // quoted string, "[1,2]" becomes an array, and "abc" fails both parses and
                    // stays a string.
                    String dataStr = data.toString();
                    Object obj = dataStr;
                    try {
                        // 如果data是json,jsonstring转为json，最终返回方便解析
                        obj = new JSONObject(dataStr);
                    }catch (Exception e){
                        try {
                            obj = new JSONArray(dataStr);
                        }catch (Exception ex){
                            /**
                             * 单纯的String
                             */
                        }
                    }
                    json.put("data", obj);
                }
            }
            String response = json.toString();
            // Only this successful path fills the cache; text from the toJsonString fallback is
            // never cached.
            if(enableToStringCache){
                toStringCache = response;
            }
            return response;
        }catch (JSONException e){
            Log.e("---parseResponseError---" + e.getMessage());
            return toJsonString();
        }
    }

    /**
     * 此方法为兼容异常情况时拼接response，放弃异常
     */
    private String toJsonString(){
        // String payloads, JSON containers and other objects all end up as their text; only a null
        // data gives null, which the emptiness check below turns into "".
        String dataStr = null;
        if (String.class.isInstance(data)) {
            dataStr = (String) data;
        }else if (JSONObject.class.isInstance(data) || JSONArray.class.isInstance(data)) {
            dataStr = data.toString();
        }else {
            dataStr = data == null ? null : data.toString();
        }

        JsonStrBuilder.ObjBuilder builder;
        if(TextUtils.isEmpty(dataStr)){
            dataStr = "";
            builder = new JsonStrBuilder.ObjBuilder();
        }else {
            // Presizes the builder for the payload plus room for the other fields.
            builder = new JsonStrBuilder.ObjBuilder(dataStr.length()+20);
        }

        builder.put("errno", errno);
        // If errmsg parses as a JSON object it is written with putString, otherwise with put.
        try{
            new JSONObject(errmsg);
            builder.putString("errmsg", errmsg);
        }catch (Exception e){
            builder.put("errmsg", errmsg);
        }
        // Follows the retType split in toString: 0 uses put, and any other value uses putString.
        if(retType == 0){
            builder.put("data", dataStr);
        }else {
            builder.putString("data", dataStr);
        }
        return builder.end();
    }


}
