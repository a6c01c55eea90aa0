/*
 * Two-pane question browser fed entirely by route parameters: the left list holds the questions
 * from the QuestionCacheModel, and the right list shows the sub-questions of whichever one is
 * selected. No request is made, so the loading view is hidden at once. Every selection, initial or
 * by tap, goes through onQuestionSelected, which keeps exactly one question flagged as selected.
 */
package com.baidu.newbridge.mine.feedback.ui;

import android.widget.ListView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.feedback.adapter.QuestionListAdapter;
import com.baidu.newbridge.mine.feedback.adapter.SubQuestionListAdapter;
import com.baidu.newbridge.mine.feedback.model.QuestionCacheModel;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表展示页
 */
public class QuestionActivity extends LoadingBaseActivity {

    /**
     * Route parameter keys shared with FeedbackActivity: the question list model and the id to
     * preselect.
     */
    public static final String QUESTION_DATA = "QUESTION_DATA";
    public static final String QUESTION_SELECT = "QUESTION_SELECT";
    private ListView questionList;
    private ListView subQuestionList;
    private QuestionListAdapter questionAdapter;
    private List<QuestionModel> questions;
    private SubQuestionListAdapter subAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback_question;
    }

    @Override
    public void initActivity() {
        questionList = (ListView) findViewById(R.id.question);
        subQuestionList = (ListView) findViewById(R.id.sub_question);
        setSubtitle("常见问题");
        setPageLoadingViewGone();
    }

    @Override
    public void initData() {
        // Finishes instead of showing an empty page when there is no cache model or ListUtil.isEmpty is
        // true for its list.
        final QuestionCacheModel cacheModel = (QuestionCacheModel) getParam(QUESTION_DATA);
        if (cacheModel == null) {
            finish();
            return;
        }
        questions = cacheModel.getList();
        if (ListUtil.isEmpty(questions)) {
            finish();
            return;
        }
        setupQuestionList();
        // The sub-question adapter must exist before selectInitialQuestion, because
        // onQuestionSelected calls subAdapter.setItems.
        subAdapter = new SubQuestionListAdapter(QuestionActivity.this, new ArrayList<>());
        subQuestionList.setAdapter(subAdapter);
        selectInitialQuestion();
    }

    private void selectInitialQuestion() {
        // Finds the position of the question whose id equals the passed id, with the id defaulting
        // to 0; for example, ids 5, 7, 9 with 7 passed stop the loop at idx 1.
        long defaultSelect = getLongParam(QUESTION_SELECT, 0L);
        int idx = 0;
        for (QuestionModel model : questions) {
            if (model.getId() == defaultSelect) {
                break;
            }
            idx++;
        }
        selectQuestionAt(idx);
    }

    private void setupQuestionList() {
        questionAdapter = new QuestionListAdapter(QuestionActivity.this, questions);
        // Taps go through the same path as the initial selection.
        questionAdapter.setListener(questionModel -> onQuestionSelected(questionModel));
        questionList.setAdapter(questionAdapter);
    }

    private void selectQuestionAt(int pos) {
        onQuestionSelected(questions.get(pos));
    }

    private void onQuestionSelected(QuestionModel model) {
        // Clears every flag before setting one, so only the chosen question renders as selected
        // after notifyDataSetChanged.
        for (QuestionModel data : questions) {
            data.setSelect(false);
        }
        model.setSelect(true);
        questionAdapter.notifyDataSetChanged();
        // Replaces the right-hand list with the chosen question's sub-questions.
        subAdapter.setItems(model.getAcgQuestionVoList());
    }

}
