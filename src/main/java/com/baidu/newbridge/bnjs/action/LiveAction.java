/*
 * Opens the native screen registered under the router key "live", starting from the container's
 * activity; the request payload is never read.
 */
package com.baidu.newbridge.bnjs.action;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

public class LiveAction extends BaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback, Component component, String s) {
        BARouterModel barModel = new BARouterModel("live");
        BARouter.route(hybridContainer.getActivityContext(), barModel);
        // Base handling runs after the route call and receives the unread payload unchanged.
        super.doAction(hybridContainer, jsonObject, asyncCallback, component, s);
    }
}
