/*
 * Reloads the current hybrid container with a new URL from the JS call. Before loading, it
 * rewrites the hosting activity's intent: the new URI, the "_params" string and the JSB string, so
 * later reads of that intent see the new page.
 */
package com.baidu.hybrid.provider.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.JsbPreloadManager;

import org.json.JSONObject;

public class LoadPageAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer hybridContainer,
                                       JSONObject args, Component fromComp, String fromTag) {
        String url = args.optString("url");
        // An empty or missing "url" fails at once with 50001, and the intent is left unchanged.
        if (TextUtils.isEmpty(url)) {
            return NativeResponse.fail(50001, "url is empty");
        }

        Intent intent = hybridContainer.getActivityContext().getIntent();

        //update data
        JSONObject params = args.optJSONObject("params");
        if (params != null) {
            intent.putExtra("_params", params.toString());
        }

        //update url and jsbString
        Uri data = Uri.parse(url);
        intent.setData(data);
        // Runs after setData, so the JSB string is rebuilt from the intent that already carries
        // the new URI.
        JsbPreloadManager.getInstance().updateJsbString(intent, null);

        String loadedUrl = data.getQueryParameter("url");
        if (!TextUtils.isEmpty(loadedUrl)) {
            hybridContainer.loadPage(loadedUrl);
        } else {
            hybridContainer.loadPage(url);
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
