/*
 * Handles the JS back request synchronously: without destPageId it simply backs out of the current
 * container, and with one it pops the page stack to that id and reports a failure when the pop
 * result is -10.
 */
package com.baidu.hybrid.provider.page;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * 后退按钮 JS层需要返回到什么页面id
 */
public class BackAction extends BaseAction {

    @Override
    public NativeResponse doActionSync(HybridContainer hybridContainer, JSONObject params,
            Component comp, String pageName) {

        String destPageId = null;

        if (null != params) {
            destPageId = params.optString("destPageId");
        }

        if (TextUtils.isEmpty(destPageId)) {
            // 未携带destPageId参数,直接后退
            hybridContainer.back(false, true);
        } else { // 带上destPageId参数
            boolean lastInInstance = PageStackManager
                    .isTopActivity(hybridContainer.getActivityContext());

            int popToTag = PageStackManager.popToTag(destPageId);

            // A pop result of 0 also backs out of the container unless lastInInstance was true
            // before the pop; any other nonzero result except -10 ends in success without backing
            // out.
            if (popToTag == 0 && !lastInInstance) {
                // 需要 finish 当前页面
                hybridContainer.back(false, true);
            }
            // 获取需要回到的tag没有找到,错误处理
            if(-10 == popToTag){
                return NativeResponse.fail(50021L, "在堆栈中没有找到相应的ID");
            }
        }

        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }


}
