/*
 * Sends feedback requests: one fetches the feedback tags for a type, the other submits a user's
 * feedback. The static block registers each parameter class with its endpoint URL and response
 * model.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.mine.msgcenter.model.FeedBackTagModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class FeedbackRequest extends AppRequest {

    public FeedbackRequest(Context context) {
        super(context);
    }

    static {
        registerClass("反馈", FeedbackTagParam.class, buildGatewayUrl("/aff/getFeedBackList"),
                FeedBackTagModel.class);
        registerClass("反馈", FeedbackParam.class, buildGatewayUrl("/aff/submitFeedBacked"),
                Void.class);
    }


    /**
     * 提交反馈
     */
    public void submitFeedback(String id, String others, List<String> tags, String type, NetworkRequestCallBack<Void> callBack) {
        FeedbackParam param = new FeedbackParam();
        FeedbackSubParam subParam = new FeedbackSubParam();
        subParam.setOthers(others);
        subParam.setTags(tags);
        // The note and tags are serialized first, so the body carries them as one string field;
        // for example others "late" and tags ["price"] give feedBack
        // {"others":"late","tags":["price"]}.
        param.setFeedBack(GsonHelper.toJson(subParam));
        param.setDisPid(id);
        param.setType(type);
        requestWithFlag(param, true, callBack);
    }

    /**
     * 获取反馈标签
     */
    public void requestFeedbackTags(String type, NetworkRequestCallBack<FeedBackTagModel> callBack) {
        FeedbackTagParam param = new FeedbackTagParam();
        param.setType(type);
        requestWithFlag(param, true, callBack);
    }

}
