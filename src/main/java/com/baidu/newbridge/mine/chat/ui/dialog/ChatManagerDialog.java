/*
 * Builds a bottom-sheet editor for one question and answer pair, prefilled from originalQuestion
 * and originalAnswer, and hands the edited pair to the listener when confirm is tapped. Callers
 * set the originals and the listener before show(), because show() reads the originals once to
 * fill the two boxes. One shared TextWatcher copies both boxes into question and answer and
 * enables confirm only when both are non-empty. The close icon compares those copies with the
 * originals to decide between closing at once and asking whether to discard the edit.
 */
package com.baidu.newbridge.mine.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.newbridge.utils.function.KeyboardUtils;
import com.baidu.crm.utils.toast.ToastUtil;

public class ChatManagerDialog {


    /**
     * Receives the pair only on confirm; if it is null, confirming just closes the sheet.
     */
    public OnChatInfoChangeListener listener;

    /**
     * Starting text for the boxes and the baseline that showDiscardConfirm compares against.
     */
    public String originalQuestion = "";
    public String originalAnswer = "";

    /**
     * Live copies of the two boxes, written only by the watcher in show(); null until it first
     * runs.
     */
    public String question;
    public String answer;
    public Dialog dialog;

    public void setOriginalAnswer(String originalAnswer) {
        this.originalAnswer = originalAnswer;
    }

    public void setOriginalQuestion(String originalQuestion) {
        this.originalQuestion = originalQuestion;
    }


    /**
     * 设置添加监听器接口
     */
    public void setListener(OnChatInfoChangeListener listener) {
        this.listener = listener;
    }


    /**
     * 关闭弹框
     */
    public final void dismissDialog() {
        // Does nothing before show() has created the sheet; any exception from dismiss is printed,
        // not rethrown.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹出底部窗口
     */
    public void show(final Context context) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.chat_problem_pop_window, null);
        ImageView imgClose = view.findViewById(R.id.close_img);
        // The close icon goes through the unsaved-changes check rather than dismissing directly.
        imgClose.setOnClickListener(v -> showDiscardConfirm(context, v));
        final TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
        final EditText problemEdit = (EditText) view.findViewById(R.id.edt_chat_pop_window_problem);
        EditText answerEdit = (EditText) view.findViewById(R.id.edt_chat_pop_window_answer);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes first, then the listener gets the boxes' current text, read
                // from the views rather than from the question and answer fields.
                dismissDialog();
                if (listener != null) {
                    listener.onInfoChanged(problemEdit.getText().toString(), answerEdit.getText().toString());
                }
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                question = problemEdit.getText().toString();
                answer = answerEdit.getText().toString();
                // Length warnings fire once a value reaches 20 or 160 characters and repeat on
                // every later edit while it stays that long; nothing is cut here.
                if (question.length() >= 20) {
                    ToastUtil.showToast("问题最多输入20个字");
                }
                if (answer.length() >= 160) {
                    ToastUtil.showToast("答案最多输入160个字");
                }
                // Whitespace counts as content, so a question of only spaces still enables
                // confirm.
                if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
                    confirmBtn.setEnabled(false);
                } else {
                    confirmBtn.setEnabled(true);

                }
            }
        };

        // The watchers are attached before the boxes are filled, so the prefill runs through
        // afterTextChanged and sets question, answer and the confirm state. After the first
        // setText the answer box is still empty and confirm stays off; the second setText enables
        // it when both originals are non-empty.
        problemEdit.addTextChangedListener(watcher);
        answerEdit.addTextChangedListener(watcher);
        problemEdit.setText(originalQuestion);
        answerEdit.setText(originalAnswer);
        answerEdit.setSingleLine(false);
        answerEdit.setHorizontallyScrolling(false);
        try {

            // Moves the cursor to the end of the prefilled text.
            if (!TextUtils.isEmpty(originalQuestion)) {
                problemEdit.setSelection(originalQuestion.length());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(originalAnswer)) {
            answerEdit.setSelection(originalAnswer.length());
        }
        // The sheet is kept in the dialog field so dismissDialog and the discard prompt can close
        // it later.
        dialog = DialogUtils
                .createBottomSheetStyled(context, view, false,
                        false, com.baidu.hybrid.R.style.Bridge_ActionSheetDialogStyle);
        // Posting delays the keyboard request until the edit's message queue runs, after this
        // setup has finished.
        problemEdit.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(problemEdit);
            }
        });
    }

    private void showDiscardConfirm(Context context, View view) {
        // Unchanged edits close the sheet at once; otherwise a prompt asks whether to discard, and
        // its cancel button leaves the sheet open.
        if (TextUtils.equals(question, originalQuestion) && TextUtils.equals(answer, originalAnswer)) {
            dismissDialog();
        } else {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
            builder.setMessage("当前编辑尚未保存，放弃当前编辑？");
            builder.setPositiveButton("确定", (dialogInterface, i) -> {
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }


}
