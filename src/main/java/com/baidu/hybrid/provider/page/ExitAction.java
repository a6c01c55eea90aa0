/*
 * Synchronous bridge action that exits the page stack through PageStackManager and then reports
 * success; needStatRunloop returns true for it.
 */
package com.baidu.hybrid.provider.page;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * 退出页面栈的Action
 *
 */
public class ExitAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer hybridContainer, JSONObject params,
            Component comp, String pageName) {
        PageStackManager.exit();
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
