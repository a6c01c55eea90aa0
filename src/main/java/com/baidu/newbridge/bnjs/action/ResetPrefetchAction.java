/*
 * Asks the shared BNJSPrefetchManger to invalidate and refetch the entry for a URL named by the
 * page; PrefetchAction reads from that same manager.
 */
package com.baidu.newbridge.bnjs.action;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.newbridge.bnjs.prefech.BNJSPrefetchManger;

import org.json.JSONObject;

/**
 * 预取数据
 */
public class ResetPrefetchAction extends BaseAction {
    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback,
                         Component component, String method) {
        super.doAction(hybridContainer, jsonObject, asyncCallback, component, method);
        if (jsonObject == null) {
            return;
        }
        String url = jsonObject.optString("url");
        BNJSPrefetchManger prefetchManger = BNJSPrefetchManger.getInstance();
        // This class sends no response of its own; anything the caller receives comes from the
        // base call above.
        prefetchManger.invalidateAndRefetch(url);
    }
}
