/*
 * Wraps the growth-task endpoints: a static block binds each parameter class to its URL and
 * response type, and each method builds the matching parameter object and sends it, so the
 * parameter class chosen decides which endpoint is called. Results come back through the caller's
 * callback, and two of the methods also return the BridgeRequest they create.
 */
package com.baidu.newbridge.sail.request;

import android.content.Context;

import com.baidu.newbridge.home.model.MemberInfoModel;
import com.baidu.newbridge.home.request.MemberInfoParam;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.sail.model.SailModel;
import com.baidu.newbridge.sail.model.TaskItemModel;
import com.baidu.newbridge.sail.model.TaskRuleModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SailRequest extends AppRequest {
    static {
        // Registration runs once at class load, so every binding exists before any instance method
        // can send a request.
        registerClass("启航", SailDetailParam.class,
                buildPlatformUrl("/appapi/sellers/growth_gettasklist"), SailModel.class);
        registerType("启航", SailTaskParam.class,
                buildPlatformUrl("/appapi/sellers/growth_gettaskrule"),
                new TypeToken<ArrayList<TaskItemModel>>() {
                }.getType());
        registerClass("启航", TaskSendParam.class,
                buildPlatformUrl("/appapi/common/eventpost"), Void.class);
        registerClass("首页", MemberInfoParam.class,
                buildPlatformUrl("/appapi/auth/member"), MemberInfoModel.class);
    }

    public SailRequest(Context context) {
        super(context);
    }

    public void requestMemberInfo(NetworkRequestCallBack<MemberInfoModel> callBack) {
        requestWithFlag(new MemberInfoParam(), false, callBack);
    }

    public BridgeRequest requestTaskList(NetworkRequestCallBack<ArrayList<TaskItemModel>> callBack) {
        return requestWithFlag(new SailTaskParam(), false, callBack);
    }

    public BridgeRequest requestSailDetail(String isGetIndex, NetworkRequestCallBack<SailModel> callBack) {
        SailDetailParam pb = new SailDetailParam();
        pb.isGetIndex = isGetIndex;
        return requestDefault(pb, callBack);
    }

    /**
     * 发送任务
     */
    public void reportTask(TaskItemModel item, NetworkRequestCallBack<TaskRuleModel> callBack) {
        TaskSendParam pb = new TaskSendParam();
        pb.action = item.getRule().getType();
        pb.id = String.valueOf(item.getId());
        // time is the milliseconds elapsed since the rule's start time, e.g. start 1000 and now
        // 4500 gives "3500"; a start time of 0 counts as unset and leaves time null.
        if(item.getRule().getStartTime() != 0){
            long time = System.currentTimeMillis() - item.getRule().getStartTime();
            pb.time = String.valueOf(time);
        }
        requestWithFlag(pb, false, callBack);
    }
}
