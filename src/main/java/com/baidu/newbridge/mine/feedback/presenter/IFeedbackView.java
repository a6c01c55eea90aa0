/*
 * View for the question list page; FeedbackPresenter may call onQuestionSuccess twice, with cached
 * then fetched data.
 */
package com.baidu.newbridge.mine.feedback.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;

import java.util.List;

public interface IFeedbackView extends BaseLoadingView {

    void onQuestionSuccess(List<QuestionModel> list);

}
