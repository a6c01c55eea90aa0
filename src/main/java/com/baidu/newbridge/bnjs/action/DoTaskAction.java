/*
 * Marks a task finished in the SailTaskManger singleton using the id sent by the page, then hands
 * over to the base action; a null payload skips both steps.
 */
package com.baidu.newbridge.bnjs.action;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.newbridge.sail.task.SailTaskManger;

import org.json.JSONObject;

public class DoTaskAction extends BaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback, Component component, String s) {
        if (jsonObject == null) {
            return;
        }
        // A missing "tid" yields optInt's default of 0, which is still passed on as a task id.
        int tid = jsonObject.optInt("tid");
        SailTaskManger.getInstance().finishTaskById(tid);
        super.doAction(hybridContainer, jsonObject, asyncCallback, component, s);
    }
}
