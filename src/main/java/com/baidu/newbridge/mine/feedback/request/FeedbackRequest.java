/*
 * Wraps the feedback endpoints behind AppRequest. The static block registers five protocols when
 * the class loads, each pairing a param class with a gateway path and a response type. The public
 * methods only fill a param object, so the registration for that object's class decides where it
 * is sent and how the reply is parsed. Presenters and activities call these methods and get
 * results through NetworkRequestCallBack.
 */
package com.baidu.newbridge.mine.feedback.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.mine.feedback.model.FeedBackTagModel;
import com.baidu.newbridge.mine.feedback.model.QuestionDetailModel;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;
import com.baidu.newbridge.mine.msgcenter.api.FeedbackSubParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈接口请求类
 */
public class FeedbackRequest extends AppRequest {

    static {
        // The list reply is a generic ArrayList, so its type is captured with a TypeToken
        // subclass; a class literal cannot carry the element type.
        registerProtocol("反馈", QuestionParams.class, buildGatewayUrl("/callCenter/query/questionClassification/byPage"),
                new TypeToken<ArrayList<QuestionModel>>() {
                }.getType(), false);
        registerProtocol("反馈", QuestionDetailParams.class, buildGatewayUrl("/callCenter/query/questionDetail"),
                QuestionDetailModel.class, false);
        registerProtocol("反馈", SolveParam.class, buildGatewayUrl("/callCenter/solve/question"),
                Void.class, false);
        registerProtocol("反馈", FeedbackTagParam.class, buildGatewayUrl("/aff/getFeedBackList"),
                FeedBackTagModel.class, false);
        registerProtocol("反馈", FeedbackParam.class, buildGatewayUrl("/aff/submitFeedBacked"),
                Void.class, false);
    }

    public FeedbackRequest(Context context) {
        super(context);
    }

    /**
     * 请求答疑列表数据
     */
    public void fetchQuestions(NetworkRequestCallBack<ArrayList<QuestionModel>> back) {
        QuestionParams params = new QuestionParams();
        // Asks for page 1 with a page size of 999, so a list of up to 999 questions comes back in
        // a single page without further paging.
        params.pageNo = 1;
        params.pageSize = 999;
        requestDefault(params, back);
    }

    /**
     * 请求答疑详情
     */
    public void fetchQuestionDetail(long questionId, NetworkRequestCallBack<QuestionDetailModel> callBack) {
        QuestionDetailParams params = new QuestionDetailParams();
        params.id = questionId;
        requestDefault(params, callBack);
    }

    /**
     * 问题解决
     */
    public void solveQuestion(long id, boolean isSolve) {
        SolveParam solveParam = new SolveParam();
        solveParam.id = id;
        // Maps the boolean onto SolveParam.type: true sends 1, false sends 0.
        if (isSolve) {
            solveParam.type = 1;
        } else {
            solveParam.type = 0;
        }
        // The null callback means any reply or error from this request is ignored.
        requestWithFlag(solveParam, false, null);
    }

    /**
     * 反馈标签请求
     */
    public void fetchFeedbackTags(String type, NetworkRequestCallBack<FeedBackTagModel> callBack) {
        FeedbackTagParam param = new FeedbackTagParam();
        param.setType(type);
        requestWithFlag(param, true, callBack);
    }

    /**
     * 反馈提交
     */
    public void submitFeedback(String disPid, String edt, List<String> checkedTags, String type, NetworkRequestCallBack<Void> callBack) {
        FeedbackParam param = new FeedbackParam();

        FeedbackSubParam sub = new FeedbackSubParam();
        sub.setOthers(edt);
        sub.setTags(checkedTags);

        // The sub-param is fully filled before serialising, and the resulting JSON string is fixed
        // at this point, so later changes to sub would not reach the request.
        param.setFeedBack(GsonHelper.toJson(sub));
        param.setDisPid(disPid);
        param.setType(type);

        requestWithFlag(param, true, callBack);
    }
}
