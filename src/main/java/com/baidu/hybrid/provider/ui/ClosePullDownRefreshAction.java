/*
 * Stops the refresh of the pull-to-refresh view tagged "comp_pulltorefresh" in the container's
 * content view when the request's "type" is "pulldown" or "pullup". It returns without any
 * response if the content view or the tagged view is missing, or if the type is anything else.
 */
package com.baidu.hybrid.provider.ui;

import android.view.View;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.pulltorefresh.PullToRefreshView;
import com.baidu.hybrid.pulltorefresh.impl.PullToRefreshAnyView;

import org.json.JSONObject;

public class ClosePullDownRefreshAction extends BaseAction {

    @Override
    public void doAction(HybridContainer container, JSONObject obj, BaseAction.AsyncCallback callback, Component component, String bdboxJSBridge) {
        String type = obj.optString("type");
        View contentView = container.getContentView();
        if(contentView == null) {
            return;
        }

        // The view is found by tag and cast to PullToRefreshAnyView, so the tagged view must be of
        // that type.
        PullToRefreshView pullToRefreshView = (PullToRefreshAnyView)contentView.findViewWithTag("comp_pulltorefresh");

        if(pullToRefreshView == null) {
            return;
        }

        if ("pulldown".equals(type)) {
            pullToRefreshView.stopRefresh();
        }

        if ("pullup".equals(type)) {
            pullToRefreshView.stopRefresh();
        }
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
