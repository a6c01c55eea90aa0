/*
 * Drives the question list page: loadData shows the loading view, renders any non-empty cached
 * list at once, then fetches the list from the network. A successful fetch hides the loading view,
 * renders the fresh list and overwrites the cache, so the page can be drawn twice, first from
 * cache and then from the network. The cacheShown flag is set synchronously before the request
 * goes out, and it keeps a failed fetch from replacing cached content with the error page. An
 * empty fetched list is still rendered and cached, but the next loadCachedQuestions skips it.
 */
package com.baidu.newbridge.mine.feedback.presenter;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.mine.feedback.model.QuestionCacheModel;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;
import com.baidu.newbridge.mine.feedback.request.FeedbackRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;

/**
 * 反馈列表逻辑处理类
 */
public class FeedbackPresenter {

    private IFeedbackView view;
    private FeedbackRequest request;
    /**
     * Set only by loadCachedQuestions and read only by onFail.
     */
    private boolean cacheShown;

    public FeedbackPresenter(IFeedbackView view) {
        this.view = view;
        request = new FeedbackRequest(view.getViewContext());
    }

    public void loadData() {
        view.showPageLoadingView();
        loadCachedQuestions();
        requestQuestions();
    }

    private void requestQuestions() {
        request.fetchQuestions(new NetworkRequestCallBack<ArrayList<QuestionModel>>() {
            @Override
            public void onSuccess(ArrayList<QuestionModel> questionModels) {
                // A null body is treated as a failure, so it goes through the same cacheShown
                // check as a network error.
                if (questionModels == null) {
                    onFail("服务异常");
                    return;
                }
                view.setPageLoadingViewGone();
                view.onQuestionSuccess(questionModels);
                QuestionCacheModel cacheModel = new QuestionCacheModel();
                cacheModel.setList(questionModels);
                DataManger.getInstance().saveObject(cacheModel);
            }

            @Override
            public void onFail(String msg) {
                if (!cacheShown) {
                    view.showPageErrorView(msg);
                }
            }
        });
    }

    private void loadCachedQuestions() {
        QuestionCacheModel questionCacheModel = (QuestionCacheModel) DataManger.getInstance().load(QuestionCacheModel.class);
        if (questionCacheModel == null || ListUtil.isEmpty(questionCacheModel.getList())) {
            return;
        }
        cacheShown = true;
        view.setPageLoadingViewGone();
        view.onQuestionSuccess(questionCacheModel.getList());
    }
}
