/*
 * Opens a page URL as a new activity with request code 2, passing params as extras, and returns
 * the opened page's "_result" string (set by PostMessageAction) through the callback. The result
 * listener is installed before launch with replaceOnActivityResultListener, so a later call on the
 * same container takes over the listener from an earlier pending one. The URL's scheme may be
 * rewritten to the configured one, four tab hosts get FLAG_ACTIVITY_CLEAR_TOP, and "direction"
 * picks the transition animation.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.util.Log;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 打开页面
 * 
 */
public class StartPageForResultAction extends BaseAction{
	
	private static final String TAG = StartPageForResultAction.class.getSimpleName();

    @Override
    public void doAction(final HybridContainer hybridContainer, JSONObject args, final AsyncCallback callback, Component fromComp, String fromTag) {
        String url = args.optString("url");
        // Without a callback nothing is launched and nothing is replied. An empty url with a
        // callback fails with 60011.
        if (callback == null || TextUtils.isEmpty(url)) {
            Log.d(TAG, " url is empty");
            if(callback != null) {
                callback.callback(NativeResponse.fail(60011, "url is empty"));
            }
            return;
        }

        hybridContainer.replaceOnActivityResultListener(new OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A result for another request code, a null intent such as a cancelled page, or a
                // missing "_result" all reply with failure 50016. A present "_result" is passed on
                // as a raw string and not parsed.
                if (requestCode == 2 && data != null && data.hasExtra("_result")) {
                    String result = data.getStringExtra("_result");
                    callback.callback(NativeResponse.success(result));
                } else {
                    callback.callback(NativeResponse.fail(50016, "postmessage \u65b9\u6cd5\u6ca1\u6709\u6267\u884c"));
                }
            }
        });

        String scheme = ServiceManager.instance().configService().getLocalString("scheme");
        if(!("bainuo".equals(scheme)) && url.startsWith("bainuo://component")){
        	url = url.replaceFirst("bainuo", scheme);
        }
        
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if(host != null) {
                // setFlags replaces all flags with CLEAR_TOP for these four hosts, so an existing
                // instance of the target is reused and the activities above it are finished.
                if(host.equals("home") || host.equals("nearby") || host.equals("mine") || host.equals("more")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            intent.putExtra("_host", host);

            JSONObject params = args.optJSONObject("params");
            if (params != null) {
                // Params travel both as one "_params" JSON string and as one string extra per key.
                // getString turns other values into text, so {"id":5} gives the extra "id" with
                // value "5".
                intent.putExtra("_params", params.toString());
                Iterator<String> keys = params.keys();
                if(keys != null) {
                    String key;
                    String value;
                    while(keys.hasNext()) {
                        key = keys.next();
                        value = params.getString(key);
                        intent.putExtra(key, value);
                    }
                }
            }
            if (fromComp != null) {
                intent.putExtra("_fromComp", fromComp.getID());
            }

            Activity context = hybridContainer.getActivityContext();
            // Checked only after the intent is built. A failed check replies 50012 and launches
            // nothing.
            if (!hybridContainer.checkLifecycle()) {
                Log.d(TAG, "context is null");
                callback.callback(NativeResponse.fail(50012, "context is null"));
                return;
            }
            // Request code 2 must match the check in the result listener above.
            hybridContainer.startActivityForResult(intent, 2);
            
            //打开页面的动画
            String direction = args.optString("direction");
            // Only "rtl" and "btt" change the transition, and any other value keeps the default
            // animation.
            if("rtl".equals(direction)){//从右侧滑入
            	context.overridePendingTransition(R.anim.component_page_start_enter_in_from_right, R.anim.component_page_start_exit_out_to_right);
            }else if("btt".equals(direction)){//底部弹出
            	context.overridePendingTransition(R.anim.component_page_start_enter_in_from_bottom, R.anim.component_page_start_exit_out_to_bottom);
            }
            
        } catch (Exception e) {
            Log.e(TAG, "startPage failed", e);
            // A parse, extra or launch exception inside the try replies with 50002, but the result
            // listener stays installed.
            callback.callback(NativeResponse.fail(50002, "start page failed"));
        }
    }

	@Override
	public boolean needStatRunloop() {
		return true;
	}
}
