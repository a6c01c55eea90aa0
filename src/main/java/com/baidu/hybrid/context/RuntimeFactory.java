/*
 * Chooses the runtime that runs a hybrid page. It resolves the component and page from the intent
 * or saved state, records each step in the container's speed and landing monitors, and returns a
 * web hybrid runtime when the page can be shown directly, or a component-loader runtime otherwise.
 */
package com.baidu.hybrid.context;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.hybrid.utils.NoProguard;

public class RuntimeFactory implements NoProguard{
    private static final String TAG = "comp_RuntimeFactory";

    /**
     * Returns null when there is no container, or when there is neither an intent nor a saved
     * state to resolve from.
     */
    public static BaseHybridRuntime create(Intent intent, Bundle state, DcpsRuntimeContext container) {
        if (container == null || (intent == null && state == null)) {
            return null;
        }

        RuntimeJournalRecorder journalRecorder = container.getJournalRecorder();

        // 解析要运行的组件和页面
        journalRecorder.getPageSpeedMonitor().startResolveComp();
        Pair<Component, CompPage> compPair = CompUtils.resolveComponentWillRun(intent, state);
        Component comp = null;
        CompPage page = null;
        if (compPair != null) {
            comp = compPair.first;
            page = compPair.second;
        }

        // 根据component类型和页面类型，选择以何种方式执行
        BaseHybridRuntime runtime = null;
        // Page type 1 needs both component and page, while page type 0 needs only the page, so
        // comp may reach initWebHybridRuntime as null. Anything else, including a pair that did
        // not resolve, goes to the loader, which is marked as not a direct load.
        if (comp != null && page != null && page.getPageType() == 1) {
            journalRecorder.getPageLandedMonitor().addState(false, "[start comp webhybrid runtime]");
            // web地址是hybrid页面使用网页runtime
            runtime = container.initWebHybridRuntime(comp, page);
        } else if (page != null && page.getPageType() == 0) {
            journalRecorder.getPageLandedMonitor().addState(false, "[start comp web runtime]");
            // web页面使用网页runtime
            runtime = container.initWebHybridRuntime(comp, page);
        } else {
            journalRecorder.getPageLandedMonitor().addState(false, "[start comp loader runtime]");
            // 需要先加载组件
            journalRecorder.getPageSpeedMonitor().setDirectLoad(false);
            runtime = new CompLoaderRuntime(container);
        }

        return runtime;
    }
}
