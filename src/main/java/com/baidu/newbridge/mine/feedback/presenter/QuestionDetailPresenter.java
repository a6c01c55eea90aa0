/*
 * Loads one question's detail by the id given at construction and reports the user's solved or
 * unsolved verdict. loadData shows the loading view and requests the detail. A non-null result
 * hides the loader and is passed to the view. A null result or a failure always shows the error
 * page, since no cache is kept here.
 */
package com.baidu.newbridge.mine.feedback.presenter;

import com.baidu.newbridge.mine.feedback.model.QuestionDetailModel;
import com.baidu.newbridge.mine.feedback.request.FeedbackRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 答疑详情逻辑处理类
 */
public class QuestionDetailPresenter {

    private IQuestionDetailView view;
    private FeedbackRequest request;
    private long questionId;

    public QuestionDetailPresenter(IQuestionDetailView view, long questionId) {
        this.view = view;
        this.questionId = questionId;
        request = new FeedbackRequest(view.getViewContext());
    }

    public void loadData() {
        view.showPageLoadingView();
        requestDetail();
    }

    private void requestDetail() {
        request.fetchQuestionDetail(questionId, new NetworkRequestCallBack<QuestionDetailModel>() {
            @Override
            public void onSuccess(QuestionDetailModel questionDetailModel) {
                if (questionDetailModel == null) {
                    onFail("服务异常");
                    return;
                }
                view.setPageLoadingViewGone();
                view.onQuestionSuccess(questionDetailModel);
            }

            @Override
            public void onFail(String msg) {
                view.showPageErrorView(msg);
            }
        });
    }

    /**
     * 问题解决
     */
    public void solveQuestion(boolean isSolve) {
        // Fire-and-forget: FeedbackRequest sends this with no callback, so its outcome never
        // reaches the view.
        request.solveQuestion(questionId, isSolve);
    }
}
