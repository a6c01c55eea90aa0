/*
 * Returns the page's input data to JS: the intent's _params extra parsed as a JSON object with the
 * data URI's query params merged in, or the query params alone when there is no extra. Any
 * failure, such as _params not being valid JSON, becomes a 50015 failure.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.JsonStrBuilder;
import com.baidu.tuan.core.util.Log;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 获取传入数据
 * 
 */
public class GetDataAction extends BaseAction {

    private static final String TAG = GetDataAction.class.getSimpleName();

    @Override
    public NativeResponse doActionSync(
            HybridContainer hybridContainer,
            JSONObject params,
            Component comp, String pageName) {
        Activity activity = hybridContainer.getActivityContext();
        Intent intent = activity.getIntent();
        String data = intent.getStringExtra("_params");
        try {
            if (data != null) {
                JSONObject json = new JSONObject(data);
                Uri uri = intent.getData();
                if (uri != null) {
                    String query = uri.getEncodedQuery();
                    if (query != null) {
                        // Pairs are split on & and =, and only pieces with exactly one key and one
                        // value are kept, so "a=b=c" and "a=" are dropped. Keys stay URL-encoded
                        // while values are decoded. A query value replaces a same-named _params
                        // key: _params {"id":"1"} with query id=2&x=%20 gives id "2" and x " ".
                        String[] entryStrs = (query).split("&");
                        for (String entryStr : entryStrs) {
                            String[] entry = entryStr.split("=");
                            if (entry.length == 2) {
                                json.put(entry[0], URLDecoder.decode(entry[1], "UTF-8"));
                            }
                        }
                    }
                }
                return NativeResponse.success(json);
            } else {
                // Same parsing without a base object; the result holds only the query pairs.
                JsonStrBuilder.ObjBuilder jsonObjBuilder = JsonStrBuilder.object();
                Uri uri = intent.getData();
                if (uri != null) {
                    String query = uri.getEncodedQuery();
                    if (query != null) {
                        String[] entryStrs = (query).split("&");
                        for (String entryStr : entryStrs) {
                            String[] entry = entryStr.split("=");
                            if (entry.length == 2) {
                                jsonObjBuilder.put(entry[0], URLDecoder.decode(entry[1], "UTF-8"));
                            }
                        }
                    }
                }
                NativeResponse nativeResponse = NativeResponse.success(jsonObjBuilder.end());
                Log.d("getdata_scromp", nativeResponse.toString());
                return nativeResponse;
            }
        } catch (Exception e) {
            Log.e(TAG, "getData failed", e);
            return NativeResponse.fail(50015, "getData failed");
        }
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
