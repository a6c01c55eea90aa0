/*
 * View for the question detail page; QuestionDetailPresenter calls onQuestionSuccess only with a
 * non-null detail model.
 */
package com.baidu.newbridge.mine.feedback.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.feedback.model.QuestionDetailModel;

public interface IQuestionDetailView extends BaseLoadingView {

    void onQuestionSuccess(QuestionDetailModel detailModel);

}
