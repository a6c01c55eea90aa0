/*
 * Opens a web-page share for the page's title, description and URL, reachable both asynchronously
 * through doAction and synchronously through doActionSync, which perform the same share.
 */
package com.baidu.newbridge.bnjs.action;

import android.webkit.WebView;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.newbridge.utils.share.ShareUtils;

import org.json.JSONObject;

public class SharePanelAction extends BaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback, Component component, String s) {
        // A null payload returns without sharing and without any base call.
        if (jsonObject == null) {
            return;
        }
        String title = jsonObject.optString("title");
        String desc = jsonObject.optString("desc");
        String url = jsonObject.optString("url");
        // The container's web view wrapper is unwrapped and cast to android.webkit.WebView for
        // ShareUtils.shareWebPage.
        ShareUtils.shareWebPage(hybridContainer.getActivityContext(), (WebView) hybridContainer.getWebView().getWebView(), title, desc, url);
    }

    @Override
    public NativeResponse doActionSync(HybridContainer hybridContainer, JSONObject data, Component component, String s) {
        if (data == null) {
            // With null data nothing is shared and the base result for null data is returned.
            return super.doActionSync(hybridContainer, null, component, s);
        }
        String title = data.optString("title");
        String desc = data.optString("desc");
        String url = data.optString("url");
        ShareUtils.shareWebPage(hybridContainer.getActivityContext(), (WebView) hybridContainer.getWebView().getWebView(), title, desc, url);
        return super.doActionSync(hybridContainer, data, component, s);
    }
}
