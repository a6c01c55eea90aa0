/*
 * Shows an action sheet for choosing a reason and adding a call's buyer to the blacklist. show
 * stores the bill id and builds the sheet on first use through initDialog, which wires the three
 * reason views to selectReason and keeps the commit button disabled until one is picked. Commit
 * sends the bill id, buyer phone, passport id and chosen reason through CallRequest, and on
 * success closes the sheet and reports true to the listener. The context must be a
 * BaseFragActivity, since commit casts it to show and close a progress dialog.
 */
package com.baidu.newbridge.home.call.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.home.call.model.CallDetailModel;
import com.baidu.newbridge.home.call.request.CallRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 加入黑名单框
 */
public class CallAddBlackDialog {
    public Context context;
    public Dialog dialog;
    public String billId;
    public CallRequest callRequest;
    // 呼叫的详情
    public CallDetailModel callDetail;
    // 选中的理由
    public String selectedReason;
    public TextView commitButton;
    public OnCallAddBlackListener listener;

    public CallAddBlackDialog(Context context, CallDetailModel callDetail) {
        this.context = context;
        callRequest = new CallRequest(context);
        this.callDetail = callDetail;
    }

    /**
     * 初始化样式
     */
    public final void initDialog() {
        // The reason views are collected so selectReason can clear all of them when one is picked.
        List<TextView> textViews = new ArrayList<>();
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_call_add_black_layout, null);
        // 点击取消
        content.findViewById(com.baidu.swan.apps.R.id.cancel).setOnClickListener(this::onCancelClick);
        TextView adTextView = content.findViewById(R.id.text_ad);
        TextView notTextView = content.findViewById(R.id.text_not);
        TextView sameTextView = content.findViewById(R.id.text_same);
        textViews.add(adTextView);
        textViews.add(notTextView);
        textViews.add(sameTextView);
        adTextView.setOnClickListener(v -> onAdReasonClick(textViews, adTextView, v));
        notTextView.setOnClickListener(v -> onNotReasonClick(textViews, notTextView, v));
        sameTextView.setOnClickListener(v -> onSameReasonClick(textViews, sameTextView, v));
        commitButton = content.findViewById(R.id.commit);
        commitButton.setOnClickListener(this::onCommitClick);
        // Disabled until selectReason picks a reason, so commit can only be clicked with a reason
        // selected.
        commitButton.setEnabled(false);
        dialog = DialogUtils.createActionSheet(context, content);
    }

    public void setOnCallAddBlackListener(OnCallAddBlackListener listener) {
        this.listener = listener;
    }

    /**
     * 展示弹窗
     */
    public void show(String billId) {
        this.billId = billId;
        // The sheet is built once; later calls reuse it, so the earlier reason and commit state
        // stay as they were left and only billId changes.
        if (dialog == null) {
            initDialog();
        }
        dialog.show();
    }

    /**
     * 取消
     */
    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    private void onAdReasonClick(List<TextView> textViews, TextView textView, View v) {
        selectReason(textViews, textView);
    }

    private void onNotReasonClick(List<TextView> textViews, TextView textView, View v) {
        selectReason(textViews, textView);
    }

    private void onSameReasonClick(List<TextView> textViews, TextView textView, View v) {
        selectReason(textViews, textView);
    }

    /**
     * 加入黑名单
     */
    private void onCommitClick(View v) {
        Map<String, String> param = new HashMap<>();
        param.put("billId", billId);
        TrackingApi.trackClickWithValues(context, "add_black_list_confirm", param);
        ((BaseFragActivity) context).showDialog(null);
        callRequest.addToBlacklist(billId, callDetail.buyerPhone, callDetail.passportId, selectedReason,
                new NetworkRequestCallBack() {
                    // On failure only the progress dialog closes; the sheet stays open with its
                    // reason still selected.
                    @Override
                    public void onFail(int what, String error) {
                        ((BaseFragActivity) context).dismissDialog();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ((BaseFragActivity) context).dismissDialog();
                        dialog.dismiss();
                        // The listener is optional; it is called only on success and always with
                        // true.
                        if (listener != null) {
                            listener.onResult(true);
                        }
                        ToastUtil.showToast("加入黑名单成功");
                    }
                });
    }

    /**
     * 选择拉黑理由
     */
    public final void selectReason(List<TextView> textViews, TextView textView) {
        // Tapping the selected reason deselects it, clears the reason to an empty string and
        // disables commit; tapping another clears all three, selects it and takes its displayed
        // text as the reason.
        if (textView.isSelected()) {
            textView.setSelected(false);
            selectedReason = "";
            commitButton.setEnabled(false);
        } else {
            for (TextView item : textViews) {
                item.setSelected(false);
            }
            textView.setSelected(true);
            selectedReason = textView.getText().toString();
            commitButton.setEnabled(true);
        }
    }
}
