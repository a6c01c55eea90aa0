/*
 * Lets the hybrid page show or hide the red dot on the main screen's learn tab. It reads the
 * boolean show flag and passes it to the main activity.
 */
package com.baidu.newbridge.bnjs.action;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.MainFastActivity;

import org.json.JSONObject;

public class StudyCenterRedDotAction extends BaseAction {

    @Override
    public void doAction(HybridContainer container, JSONObject params, AsyncCallback callback, Component component, String deliverData) {
        // The main activity is looked up by its simple class name. If it is not found, or params
        // is null, the dot is left unchanged. This action never invokes the callback.
        MainFastActivity activity = (MainFastActivity) BaseFragActivity.getActivityByClassName(MainFastActivity.class.getSimpleName());
        if (activity == null) {
            return;
        }
        if (params == null) {
            return;
        }
        // A missing show key reads as false, which hides the dot.
        boolean isShow = params.optBoolean("show", false);
        activity.getMainActivity().showTabRedDot("learn", isShow);
    }
}
