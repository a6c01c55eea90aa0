/*
 * Shows the feedback left on a message as one line made of a satisfaction or dissatisfaction icon
 * followed by "#tag" entries, plus a separate text for free-form remarks. The view stays hidden
 * until setData receives a model that carries feedback. showFeedback opens the dialog with the
 * current positive flag and message. When the dialog reports a submission, the view re-renders
 * itself with the returned model, posts MsgRefreshEvent on the default EventBus, then forwards the
 * model to the listener given through setFeedbackListener. setData and showFeedback rely on the
 * views and dialog that initView assigns.
 */
package com.baidu.newbridge.mine.msgcenter.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.mine.msgcenter.event.MsgRefreshEvent;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel;
import com.baidu.newbridge.utils.function.SpanStringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息评价信息
 */
public class EvaluationView extends BaseView {

    public InquiryManagerMsgContentModel msgContent;
    public TextView evaluationTv;
    public TextView contentTv;
    public FeedbackDialog feedbackDialog;
    /**
     * Starts true, becomes true after a "pos" feedback and false after a "neg" one; any other type
     * leaves the previous value, which showFeedback then hands to the dialog.
     */
    public boolean positive = true;
    public FeedbackDialog.FeedbackListener feedbackListener;

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_evaluation;
    }

    @Override
    public void initView(Context context) {
        evaluationTv = findViewById(R.id.evaluation_tv);
        contentTv = findViewById(com.baidu.crm.te.scan.R.id.content_tv);
        // One dialog is created per view and reused for every showFeedback call.
        feedbackDialog = new FeedbackDialog(getContext());
        feedbackDialog.setFeedbackListener(new FeedbackDialog.FeedbackListener() {
            @Override
            public void onFeedbackSubmitted(InquiryManagerMsgContentModel newMsg) {
                // Re-rendering comes first so the view already shows the new feedback when the
                // refresh event and the outer listener run.
                setData(newMsg);
                EventBus.getDefault().post(new MsgRefreshEvent());
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackSubmitted(newMsg);
                }
            }
        });
        // Hidden until setData finds a feedback model.
        setVisibility(GONE);
    }

    public void showFeedback() {
        feedbackDialog.show(positive, msgContent);
    }

    public void setData(InquiryManagerMsgContentModel contentModel) {
        this.msgContent = contentModel;
        // With a null model or a null feedback, msgContent is still replaced but the visibility
        // and texts from the previous call stay as they were.
        if (contentModel != null) {
            InquiryManagerMsgContentModel.FeedBackModel feedbackModel = contentModel.getFeedback();
            if (feedbackModel != null) {
                setVisibility(VISIBLE);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // Only "pos" and "neg" add a leading icon; any other type produces a line that
                // starts directly with the tags.
                if ("pos".equals(feedbackModel.getType())) {
                    stringBuilder.append(SpanStringUtils.createImageSpanWithAlignment(getContext(), R.drawable.icon_satisfaction,
                            ScreenUtil.dp2px(66f), ScreenUtil.dp2px(24f), 7));
                    positive = true;
                } else if ("neg".equals(feedbackModel.getType())) {
                    stringBuilder.append(SpanStringUtils.createImageSpanWithAlignment(getContext(), R.drawable.icon_not_satisfaction,
                            ScreenUtil.dp2px(66f), ScreenUtil.dp2px(24f), 7));
                    positive = false;
                }
                String otherContent = feedbackModel.getOthers();
                if (!TextUtils.isEmpty(otherContent)) {
                    contentTv.setText(otherContent);
                    contentTv.setVisibility(VISIBLE);
                } else {
                    contentTv.setVisibility(GONE);
                }
                List<String> tags = feedbackModel.getTags();
                if (!ListUtil.isEmpty(tags)) {
                    for (String tag : tags) {
                        if (!TextUtils.isEmpty(tag)) {
                            // Each non-empty tag gets two tab characters in front, so tags ["a",
                            // "", "b"] on a "pos" feedback render as icon, tabs, "#a", tabs, "#b",
                            // and the empty string is skipped.
                            stringBuilder.append("\t\t");
                            stringBuilder.append(SpanStringUtils.createSizeSpan("#" + tag, ScreenUtil.dp2px(12f)));
                        }
                    }
                }
                evaluationTv.setText(stringBuilder);
            }
        }
    }

    public void setFeedbackListener(FeedbackDialog.FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

}
