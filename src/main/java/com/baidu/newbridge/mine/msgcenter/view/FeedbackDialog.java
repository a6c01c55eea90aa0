/*
 * Shows a bottom action-sheet where the user rates an inquiry message as satisfied or
 * dissatisfied, picks reason tags fetched from the server, optionally types free text, and
 * submits. show() stores the message model and calls loadFeedbackTags. The dialog is opened only
 * after a tag list arrives, and tapping the other face reloads tags for that side. Typed text is
 * written back into the model's existing feedback record, and a saved record preselects matching
 * tags when tags are rendered. Submit sends the selected tag labels and the text, and on success
 * stores the result in the model and notifies the listener.
 */
package com.baidu.newbridge.mine.msgcenter.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.mine.msgcenter.api.FeedbackRequest;
import com.baidu.newbridge.mine.msgcenter.model.FeedBackTagModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDialog {

    public TextView titleTv;
    public TextView submitTv;
    public TextView countTv;
    public Dialog dialog;
    public HorizontalFlowLayout flowLayout;
    public EditText inputEdit;
    public ImageView dissatisfactionIv;
    public ImageView satisfactionIv;
    public Context context;
    public BaseFragActivity activity;
    /**
     * Assigned only by show(), and read without a null check by the text watcher, renderTags and
     * submitFeedback, so the dialog has to be opened through show().
     */
    public InquiryManagerMsgContentModel inquiryModel;
    public FeedbackListener listener;

    public FeedbackDialog(Context context) {
        super();
        this.context = context;
        // activity stays null unless the context is a BaseFragActivity, and then every
        // progress-indicator call is skipped.
        if (context instanceof BaseFragActivity) {
            activity = (BaseFragActivity) context;
        }
        initView();
    }

    /**
     * 取消事件
     */
    private void onCancelClicked(final View view) {
        dialog.dismiss();
    }

    /**
     * 提交事件
     */
    private void onSubmitClicked(final View view) {
        // The side sent comes from which face is selected; renderTags always selects exactly one
        // of the two.
        boolean satisfied = satisfactionIv.isSelected();
        submitFeedback(satisfied);
    }

    /**
     * 满意框点击
     */
    private void onSatisfiedClicked(final View view) {
        // Tapping the face that is already selected does nothing, so the tags are not reloaded and
        // current choices are kept.
        if (!satisfactionIv.isSelected()) {
            ViewUtils.playClickAnimation(satisfactionIv);
            loadFeedbackTags(true);
        }
    }

    /**
     * 不满意框点击
     */
    private void onDissatisfiedClicked(final View view) {
        if (!dissatisfactionIv.isSelected()) {
            ViewUtils.playClickAnimation(dissatisfactionIv);
            loadFeedbackTags(false);
        }
    }

    /**
     * 标签点击
     */
    private void onTagClicked(final TextView tagTv, final View view) {
        // Toggles the tag, makes the text bold exactly while it is selected, and then rechecks
        // whether submit is allowed.
        tagTv.setSelected(!tagTv.isSelected());
        tagTv.getPaint().setFakeBoldText(tagTv.isSelected());
        updateSubmitEnabled();
    }

    /**
     * 更新提交按钮状态
     */
    public final void updateSubmitEnabled() {
        // Submit is enabled when the trimmed text is non-empty or at least one tag is selected.
        // For example, input "  " with no tag selected trims to empty and leaves submit disabled.
        submitTv.setEnabled(false);
        String inputStr = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(inputStr)) {
            submitTv.setEnabled(true);
            return;
        }
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View view = flowLayout.getChildAt(i);
            if (view.isSelected()) {
                submitTv.setEnabled(true);
                break;
            }
        }
    }

    public final void initView() {
        // Inflated with no parent; the view is then wrapped in an action-sheet dialog that is not
        // shown here.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_evaluation_input, null);
        ImageView cancelButton = (ImageView) view.findViewById(R.id.cancel_tv);
        satisfactionIv = (ImageView) view.findViewById(R.id.satisfaction_iv);
        dissatisfactionIv = (ImageView) view
                .findViewById(R.id.satisfaction_not_iv);
        titleTv = (TextView) view.findViewById(com.baidu.crm.te.scan.R.id.title_tv);
        flowLayout = (HorizontalFlowLayout) view.findViewById(R.id.flow_layout);
        inputEdit = (EditText) view.findViewById(R.id.input_edit);
        submitTv = (TextView) view.findViewById(R.id.submit_tv);
        countTv = (TextView) view.findViewById(R.id.count_tv);
        dialog = DialogUtils.createActionSheet(context, view);
        // Starts disabled because there is no text and no selected tag yet.
        submitTv.setEnabled(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked(v);
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked(v);
            }
        });
        satisfactionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSatisfiedClicked(v);
            }
        });
        dissatisfactionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDissatisfiedClicked(v);
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed characters. For example, 15 typed characters display
                // "15/200".
                countTv.setText(s.toString().length() + "/200");
                // Updates only a feedback record that already exists. The record is read back as
                // an object and stored again as a JSON string.
                InquiryManagerMsgContentModel.FeedBackModel feedBackModel = inquiryModel.getFeedback();
                if (feedBackModel != null) {
                    feedBackModel.setOthers(s.toString());
                    inquiryModel.setFeedback(GsonHelper.toJson(feedBackModel));
                }
                updateSubmitEnabled();
            }
        });
    }

    /**
     * 创建标签
     */
    public final TextView createTagView(String word, boolean selected,
                                   boolean isSatisfied) {
        TextView word_tag = new TextView(context);
        // Only right and top margins of 7dp are set, which spaces the tags horizontally and
        // between rows.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.rightMargin = ScreenUtil.dp2px(7f);
        lp.topMargin = lp.rightMargin;
        word_tag.setGravity(Gravity.CENTER);
        word_tag.setText(word);
        word_tag.setLayoutParams(lp);
        word_tag.setBackgroundResource(R.drawable.bg_feed_back_tags_selector);
        word_tag.setTextSize(12f);
        word_tag.setTextColor(context.getResources().getColorStateList(
                R.color.selector_feedback_tag_text));
        int padding = ScreenUtil.dp2px(13f);
        word_tag.setPadding(padding, ScreenUtil.dp2px(10f), padding,
                ScreenUtil.dp2px(10f));
        // Preselection comes from renderTags, which matches the label against the saved tag list.
        word_tag.setSelected(selected);
        word_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onTagClicked(word_tag, view);
            }

        });
        return word_tag;
    }

    /**
     * 加载反馈标签
     */
    public final void loadFeedbackTags(final boolean isSatisfied) {
        // Shows the activity's progress indicator while the tag list is fetched; every callback
        // path below hides it.
        if (activity != null) {
            activity.showDialog("");
        }
        FeedbackRequest request = new FeedbackRequest(context);
        // The side is sent as "posFeedback" or "negFeedback".
        request.requestFeedbackTags(isSatisfied ? "posFeedback" : "negFeedback",
                new NetworkRequestCallBack<FeedBackTagModel>() {
                    @Override
                    public void onSuccess(FeedBackTagModel model) {
                        // A null model or an empty tag list is treated as a failure with code -1.
                        // In that case the dialog is not shown, and nothing changes if it is
                        // already open.
                        if (model == null || ListUtil.isEmpty(model.getFeedBack())) {
                            onFail(-1, "服务异常");
                        } else {
                            showTags(isSatisfied, model);
                        }
                        if (activity != null) {
                            activity.dismissDialog();
                        }
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        // Keeps the base callback's failure handling before hiding the indicator.
                        super.onFail(errNo, errMsg);
                        if (activity != null) {
                            activity.dismissDialog();
                        }
                    }

                });
    }

    public final void showTags(boolean isSatisfied, FeedBackTagModel model) {
        renderTags(isSatisfied, model);
        // The first successful load opens the dialog; later reloads for the other side refresh it
        // in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setFeedbackListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * 渲染标签列表
     */
    public final void renderTags(boolean isSatisfied, FeedBackTagModel model) {
        // Exactly one face ends up selected, and that face is the side later submitted.
        if (isSatisfied) {
            satisfactionIv.setSelected(true);
            dissatisfactionIv.setSelected(false);
            titleTv.setText("请选择沟通进展及满意的原因（多选）：");
        } else {
            satisfactionIv.setSelected(false);
            dissatisfactionIv.setSelected(true);
            titleTv.setText("请选择不满意的原因（多选）：");
        }
        // Clears the previous side's tags before adding the new list.
        flowLayout.removeAllViews();
        InquiryManagerMsgContentModel.FeedBackModel saved = this.inquiryModel.getFeedback();
        // With a saved record, its text is restored with the cursor at the end, and each tag is
        // preselected if the saved tags contain its label. For example, saved ["A"] and server
        // list ["A","B"] select A and leave B unselected.
        if (saved != null) {
            this.inputEdit.setText(saved.getOthers());
            this.inputEdit.setSelection(inputEdit.getText().toString().length());
            for (String tag : model.getFeedBack()) {
                TextView tagTv = createTagView(tag, ListUtil.isEmpty(saved.getTags()) ? false : saved.getTags().contains(tag), isSatisfied);
                flowLayout.addView(tagTv);
            }
        } else {
            for (String tag : model.getFeedBack()) {
                TextView tagTv = createTagView(tag, false, isSatisfied);
                flowLayout.addView(tagTv);
            }
        }
        // Restored text or tags may already satisfy the submit rule.
        updateSubmitEnabled();
    }

    public void show(boolean isSatisfaction, InquiryManagerMsgContentModel model) {
        // Returns silently on a null model or context, so nothing loads and no dialog appears.
        if (model == null || context == null) {
            return;
        }
        this.inquiryModel = model;
        loadFeedbackTags(isSatisfaction);
    }

    /**
     * 提交反馈
     */
    public final void submitFeedback(final boolean isSatisfied) {
        if (activity != null) {
            activity.showDialog("");
        }
        // Collects the labels of selected tags in on-screen order. The cast relies on every child
        // being a TextView from createTagView.
        final List<String> tags = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            TextView view = (TextView) flowLayout.getChildAt(i);
            if (view.isSelected()) {
                tags.add(view.getText().toString());
            }
        }
        // Sent untrimmed, although the enable check uses the trimmed text.
        final String others = inputEdit.getText().toString();
        FeedbackRequest request = new FeedbackRequest(context);
        // The side is sent as "pos" or "neg".
        request.submitFeedback(inquiryModel.getDispId(), others,
                tags, isSatisfied ? "pos" : "neg",
                new NetworkRequestCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        ToastUtil.showToast("评价成功");
                        // The model is updated with the submitted tags, text and type only when a
                        // listener is set.
                        if (listener != null) {
                            InquiryManagerMsgContentModel.FeedBackModel feedBackModel = new InquiryManagerMsgContentModel.FeedBackModel();
                            feedBackModel.setTags(tags);
                            feedBackModel.setOthers(others);
                            feedBackModel.setType(isSatisfied ? "pos" : "neg");
                            inquiryModel.setFeedback(GsonHelper.toJson(feedBackModel));
                            listener.onFeedbackSubmitted(inquiryModel);
                        }
                        if (activity != null) {
                            activity.dismissDialog();
                        }
                        // Closes only on success; after a failure the dialog stays open with the
                        // user's choices intact.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        super.onFail(errNo, errMsg);
                        if (activity != null) {
                            activity.dismissDialog();
                        }
                    }
                });
    }

    /**
     * Receives the inquiry model after a successful submit, with its feedback replaced by the
     * submitted values.
     */
    public interface FeedbackListener {
        void onFeedbackSubmitted(InquiryManagerMsgContentModel model);
    }
}
