/*
 * Decides whether two JSON request descriptions match by comparing url, cacheType, headers,
 * params, body, respType and sidFlag in that order, stopping at the first difference. Names in the
 * request's prehttpExclude array are collected once and handed to the url, header, param and body
 * comparisons. With those names, the url check is loosened, and object keys and query parameters
 * with those names may differ in value. Headers, params and JSON bodies are compared key by key,
 * recursing into nested objects with the same exclusions. Arrays and plain values must be equal as
 * a whole.
 */
package com.baidu.hybrid.provider.prehttp.match;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrictRequestMatcher implements RequestMatcher {

    /**
     * Collects the request's prehttpExclude names as map keys, the values being unused
     * placeholders, so duplicates collapse into one entry. Returns null when the array is absent
     * or empty; every caller treats null and an empty map alike as no exclusions.
     */
    private Map<String,Object> getExcludes(JSONObject request) throws JSONException {
        Map<String, Object> excludes = null;
        JSONArray excludeArray = request.optJSONArray("prehttpExclude");
        if(excludeArray != null && excludeArray.length() > 0) {
            int len = excludeArray.length();
            excludes = new HashMap<String, Object>(len);
            for(int i=0;i<len;i++){
                String s = excludeArray.getString(i);
                excludes.put(s,new Object());
            }
        }
        return excludes;
    }

    /**
     * True when the headers object has an entry named exactly Content-Type whose value contains
     * json in any letter case, e.g. application/json;charset=utf-8.
     */
    private boolean isBodyJsonType(JSONObject request){
        JSONObject headers = request.optJSONObject("headers");
        if(headers != null){
            String contentType = headers.optString("Content-Type");
            return !TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("json");
        }
        return false;
    }

    /**
     * Both bodies absent counts as a match; only one absent fails.
     */
    private boolean matchBody(JSONObject request,JSONObject target,Map<String,Object> excludes){
        Object reqBody = request.opt("body");
        Object targetBody = target.opt("body");
        if(reqBody == null && targetBody == null){
            return true;
        }
        if(reqBody == null || targetBody == null){
            return false;
        }
        //target body is json
        if(isBodyJsonType(target)){
            try {
                // Objects are kept as they are and JSON text is parsed, so a body given as a
                // string matches the same body given as an object regardless of key order or
                // whitespace; any other type, such as an array, fails.
                if(targetBody instanceof JSONObject){

                }else if(targetBody instanceof String){
                    targetBody = new JSONObject((String)targetBody);
                }else{
                    return false;
                }
                if(reqBody instanceof JSONObject){

                }else if(reqBody instanceof String){
                    reqBody = new JSONObject((String)reqBody);
                }else{
                    return false;
                }
                return matchJSON((JSONObject)reqBody,(JSONObject)targetBody,excludes,true);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }else{
            // Non-JSON bodies with exclusions are compared as form-encoded text, so a=1&ts=5
            // matches a=1&ts=9 when ts is excluded; without exclusions the text must be identical.
            if(excludes != null && !excludes.isEmpty()){
                return matchQuery(reqBody.toString(),targetBody.toString(),excludes);
            }else{
                return reqBody.toString().equals(targetBody.toString());
            }
        }
    }

    /**
     * A missing cacheType counts as disable on either side, so omitting it matches an explicit
     * disable.
     */
    private boolean matchCacheType(JSONObject s,JSONObject t,Map<String,Object> excludes){
        return s.optString("cacheType","disable").equals(t.optString("cacheType","disable"));
    }

    /**
     * Both sides lacking a headers object counts as a match; otherwise header names follow the
     * strict key-by-key rules of matchJSON.
     */
    private boolean matchHeaders(JSONObject s,JSONObject t,Map<String,Object> excludes){
        return matchJSON(s.optJSONObject("headers"),t.optJSONObject("headers"),excludes,true);
    }

    /**
     * Keys of t drive the loop, while slen and tlen count keys not yet accounted for; each matched
     * or excluded key is removed from the counts, so strict mode fails at the end if s still holds
     * keys t never named. Example with excludes {ts}: s={a:1,ts:5}, t={a:1,ts:9} starts at 2,2, a
     * matches (1,1), ts is excluded (0,0), so true; s={a:1,x:2}, t={a:1} ends at 1,0 and fails.
     */
    private boolean matchJSON(JSONObject s,JSONObject t,Map<String,Object> excludes,boolean strict){
        if(s == null && t == null){
            return true;
        }
        if(s == null || t == null){
            return false;
        }
        int slen = s.length();
        int tlen = t.length();
        // Different key counts fail at once only without exclusions, since excluded keys may
        // account for the difference.
        if(strict && slen != tlen){
            if(excludes == null || excludes.isEmpty()){
                return false;
            }
        }
        Iterator<String> it = t.keys();
        while (it.hasNext()){
            String key = it.next();
            if(excludes != null && excludes.containsKey(key)){
                //ignore
                if(strict){
                    // An excluded key is removed from a side's count only where that side actually
                    // holds it.
                    if(s.opt(key) != null){
                        --slen;
                    }
                    if(t.opt(key) != null){
                        --tlen;
                    }
                }
            }else{
                // Values recurse through matchObject with the same exclusions, so excluded names
                // also apply to keys of nested objects.
                if(!matchObject(s.opt(key),t.opt(key),excludes)){
                    return false;
                }else{
                    --slen;
                    --tlen;
                }
            }
        }
        return !(strict && slen != tlen);
    }

    /**
     * After a length check, arrays are compared by their serialized text, so element order matters
     * and exclusions are not applied inside them.
     */
    private boolean matchJSONArray(JSONArray s,JSONArray t,Map<String,Object> excludes){
        if(s == null && t == null){
            return true;
        }
        if(s == null || t == null){
            return false;
        }
        if(s.length() != t.length()){
            return false;
        }
        return s.toString().equals(t.toString());
    }

    /**
     * Anything that is not two objects or two arrays falls back to equals, so values of different
     * types, such as the string 1 and the number 1, do not match.
     */
    private boolean matchObject(Object s,Object t,Map<String,Object> excludes){
        if(s == null && t == null){
            return true;
        }
        if(s == null || t == null){
            return false;
        }
        if(s instanceof JSONObject && t instanceof JSONObject){
            return matchJSON((JSONObject)s,(JSONObject)t,excludes,true);
        }else if(s instanceof JSONArray && t instanceof JSONArray){
            return matchJSONArray((JSONArray)s,(JSONArray)t,excludes);
        }else{
            return s.equals(t);
        }
    }
    /**
     * Both sides lacking params counts as a match; exclusions apply to parameter names here too.
     */
    private boolean matchParams(JSONObject s,JSONObject t,Map<String,Object> excludes){
        return matchJSON(s.optJSONObject("params"),t.optJSONObject("params"),excludes,true);
    }
    /**
     * With exclusions, both strings are split on & and compared position by position, so
     * parameters must appear in the same number and order: a=1&t=5 matches a=1&t=9 when t is
     * excluded, but t=5&a=1 does not. Names must always be equal; an excluded name skips only the
     * value check.
     */
    private boolean matchQuery(String src,String target,Map<String,Object> excludes){
        if(TextUtils.isEmpty(src) && TextUtils.isEmpty(target)){
            return true;
        }
        if(TextUtils.isEmpty(src) || TextUtils.isEmpty(target)){
            return false;
        }
        if(excludes != null && !excludes.isEmpty()){
            String[] srcParams = src.split("&");
            String[] tarParams = target.split("&");
            if(srcParams.length != tarParams.length){
                return false;
            }
            for(int i=0;i< srcParams.length;i++){
                String p1 = srcParams[i];
                String p2 = tarParams[i];
                String[] p1s = p1.split("=");
                String[] p2s = p2.split("=");
                // A piece that is just = splits into an empty array and fails the match.
                if(p1s.length<1 || p2s.length<1){
                    return false;
                }
                if(!p1s[0].equals(p2s[0])){
                    return false;
                }
                // A name without a value on both sides, such as a or a=, is accepted without a
                // value check.
                if(p1s.length == 1 && p2s.length == 1){
                    // local p1 and tar p2 no val
                    continue;
                }
                if(excludes.containsKey(p1s[0])){
                    continue;
                }
                // A value present on one side only fails here, as does any difference in the first
                // value after the name.
                if(p1s.length != p2s.length || !p1s[1].equals(p2s[1])){
                    return false;
                }
            }
            return true;
        }else{
            return src.equals(target);
        }
    }
    /**
     * A missing respType counts as json on either side.
     */
    private boolean matchRespType(JSONObject request,JSONObject target){
        return request.optString("respType","json").equals(target.optString("respType","json"));
    }
    /**
     * A missing sidFlag counts as false on either side.
     */
    private boolean matchSidFlag(JSONObject request,JSONObject target){
        return request.optBoolean("sidFlag",false) == target.optBoolean("sidFlag",false);
    }
    /**
     * Both descriptions must carry url; getString throws when it is absent, and match reports that
     * as no match.
     */
    private boolean matchUrl(JSONObject request,JSONObject target,Map<String,Object> excludes) throws JSONException, URISyntaxException {
        String src = request.getString("url");
        String tar = target.getString("url");
        // With excludes, only host, path and query are compared; scheme and port are not.
        if(excludes != null && !excludes.isEmpty()){
            // Uri.parse does not validate, so text without a host, such as a bare path, fails the
            // host check below.
            Uri uri1 = Uri.parse(src);
            Uri uri2 = Uri.parse(tar);
            String host1 = uri1.getHost();
            String host2 = uri2.getHost();
            if(TextUtils.isEmpty(host1) || TextUtils.isEmpty(host2)){
                return false;
            }
            if(!host1.equals(host2)){
                return false;
            }
            if(!TextUtils.equals(uri1.getPath(), uri2.getPath())){
                return false;
            }
            // getQuery returns decoded text, so parameters are split after percent-decoding.
            String p1 = uri1.getQuery();
            String p2 = uri2.getQuery();
            return matchQuery(p1,p2,excludes);
        }
        return src.equals(tar);
    }
    @Override
    public boolean match(JSONObject request, JSONObject target) {
        if(request == null || target == null){
            return false;
        }
        try {
            //get exclude
            Map<String, Object> excludes = getExcludes(request);
            return matchUrl(request,target,excludes)
                    && matchCacheType(request,target,excludes)
                    && matchHeaders(request, target, excludes)
                    && matchParams(request, target, excludes)
                    && matchBody(request, target, excludes)
                    && matchRespType(request,target)
                    && matchSidFlag(request,target);
        } catch (Exception e) {
            // Any exception, such as a missing url, is printed and reported as no match.
            e.printStackTrace();
        }
        return false;
    }
}
