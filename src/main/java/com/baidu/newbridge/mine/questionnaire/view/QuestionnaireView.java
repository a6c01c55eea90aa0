/*
 * Shows a tappable questionnaire entry that stays hidden until a task is loaded. initView hides
 * the view and wires the image click. loadQuestionnaire asks QuestionnaireManager for a task, and
 * on success it shows the view and stores the task, which the click handler later opens by URL and
 * title.
 */
package com.baidu.newbridge.mine.questionnaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.questionnaire.QuestionnaireManager;
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireTaskModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * @Description: 问卷调研view
 */

public class QuestionnaireView extends BaseView {

    /**
     * Null until a successful load returns a model; read by the click handler.
     */
    public QuestionnaireTaskModel task;

    public QuestionnaireView(@NonNull Context context) {
        super(context);
    }

    public QuestionnaireView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionnaireView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_questionnaire;
    }

    @Override
    public void initView(Context context) {
        setVisibility(GONE);
        findViewById(R.id.questionnaire_iv).setOnClickListener(this::onQuestionnaireClick);
    }

    private void onQuestionnaireClick(View view) {
        // Guards taps made before any task has been stored.
        if (task == null) {
            return;
        }
        ClickUtils.openUrlWithTitle(getContext(), task.getUrl(), task.getTitle());
    }

    /**
     * 加载问卷调研
     */
    public void loadQuestionnaire(Class sourceTypeListener) {
        QuestionnaireManager.getInstance().requestQuestionnaireTask(sourceTypeListener, new NetworkRequestCallBack<QuestionnaireTaskModel>() {
            @Override
            public void onSuccess(QuestionnaireTaskModel model) {
                // A null model hides the view; only onSuccess is overridden here, so other
                // outcomes leave visibility as it was.
                if (model == null) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                    task = model;
                }
            }
        });
    }

}
