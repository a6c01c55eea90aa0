/*
 * Synchronously tells the container that the component page has finished loading and returns
 * success. With a null container it skips the notice but still returns success.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class PageLoadedAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject param, Component component, String bdboxJSBridge) {
        if(container != null){
            container.onCompPageLoaded();
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
