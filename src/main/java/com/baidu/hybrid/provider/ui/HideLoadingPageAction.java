/*
 * Synchronously hides the loading tip view. Unless the page says it reports its own load
 * statistics, it also tells the container that the page finished loading. A missing tip view fails
 * with code 60016, and a failed lifecycle check fails with code 50012.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class HideLoadingPageAction extends UIBaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component component, String bdboxJSBridge) {
        if (container.getTipView() == null) {
            Log.e("UIProvider", "tipView is null!!");
            return NativeResponse.fail(60016L, "tipView is null");
        }
        if (!container.checkLifecycle()) {
            return NativeResponse.fail(50012L, "context is null");
        }

        boolean bStat = false;
        if(param != null){
            // "bHasStatistic" defaults to false, so a null param or a missing key both lead to
            // onCompPageLoaded being called.
            bStat = param.optBoolean("bHasStatistic",false);
        }
        container.getTipView().hide(200);

        //页面未自行统计时，由native通知页面加载完成
        if(!bStat){
            container.onCompPageLoaded();
        }

        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
