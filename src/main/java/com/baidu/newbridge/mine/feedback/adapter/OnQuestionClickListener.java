/*
 * Callback that the question adapters call with the model of the tapped item.
 */
package com.baidu.newbridge.mine.feedback.adapter;

import com.baidu.newbridge.mine.feedback.model.QuestionModel;

public interface OnQuestionClickListener {
    void onItemClick(QuestionModel item);
}
