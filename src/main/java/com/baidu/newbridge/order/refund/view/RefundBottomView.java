/*
 * Provides the seller's action bar at the bottom of the refund detail page. bindRefundStatus
 * stores the detail model and the host IRefundView, then chooses which buttons are visible from
 * the refund status. Every action reads both stored fields, so a bind must happen before any
 * button can work. Agreeing shows a confirm dialog that calls agreeRefund, or for a
 * return-and-refund it routes to an address page. Rejecting uses either an inline text dialog that
 * calls rejectRefund or a separate reason page. Request successes and an OK address result end in
 * finishWithResult, which closes the host with a result. An OK from the reason page calls the
 * refresh listener instead.
 */
package com.baidu.newbridge.order.refund.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.order.refund.IRefundView;
import com.baidu.newbridge.order.refund.model.RefundDetailModel;
import com.baidu.newbridge.order.refund.model.RefundReasonModel;
import com.baidu.newbridge.order.refund.model.RefundStatus;
import com.baidu.newbridge.order.refund.request.RefundRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class RefundBottomView extends BaseView {
    /**
     * Agree and reject buttons for the application stage.
     */
    public TextView agreeRefundTv, rejectedRefundTv;
    /**
     * A second agree/reject pair shown in later stages. The agree button and receiveAndAgreeTv
     * open the same confirm dialog.
     */
    public TextView agreeTuiKuanTv, rejectedTuiKuanTv;
    public TextView receiveAndAgreeTv;
    /**
     * Host screen, set by bindRefundStatus. It supplies the loading dialog, the context used as an
     * Activity, and closeActivity.
     */
    public IRefundView refundView;
    public RefundDetailModel detailModel;
    /**
     * Called only when the reject-reason page returns RESULT_OK.
     */
    public OnRefreshListener refreshListener;

    public RefundBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_refund_bottom;
    }

    @Override
    public void initView(Context context) {
        agreeRefundTv = findViewById(R.id.agree_refund_tv);
        rejectedRefundTv = findViewById(R.id.rejected_refund_tv);
        agreeTuiKuanTv = findViewById(R.id.agree_tui_kuan_tv);
        rejectedTuiKuanTv = findViewById(R.id.rejected_tuikuan_tv);
        receiveAndAgreeTv = findViewById(R.id.receive_and_agree_tv);
        agreeRefundTv.setOnClickListener(this::onAgreeRefundTvClick);
        rejectedRefundTv.setOnClickListener(this::onRejectRefundTvClick);
        receiveAndAgreeTv.setOnClickListener(this::onReceiveAndAgreeClick);
        agreeTuiKuanTv.setOnClickListener(this::onAgreeTuiKuanClick);
        // This second reject button opens the full reason page, while rejectedRefundTv opens the
        // inline text dialog.
        rejectedTuiKuanTv.setOnClickListener(this::onRejectRefundClick);
    }

    public OnRefreshListener getOnRefreshListener() {
        return refreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void onAgreeTuiKuanClick(View view) {
        showAgreeDialog("确认收货并退款");
    }

    private void onReceiveAndAgreeClick(View view) {
        showAgreeDialog("确认收货并退款");
    }

    private void onRejectRefundTvClick(View view) {
        showRejectDialog();
    }

    private void onAgreeRefundTvClick(View view) {
        onAgreeRefundClick();
    }

    public final void onAgreeRefundClick() {
        // Refund type 1 confirms directly. Type 2 first needs the address page. Any other type
        // does nothing.
        if (detailModel.getRefundType() == 1) {
            //仅退款
            showAgreeDialog("同意退款");
        } else if (detailModel.getRefundType() == 2) {
            //退货退款，选择退款地址
            BARouterModel routerModel = new BARouterModel("order");
            routerModel.setPage("refundAddress");
            routerModel.addParams("orderId", detailModel.getOrderId());
            routerModel.addParams("refundId", detailModel.getRefundId());
            // The address page handles the agreement itself. Here only RESULT_OK closes the detail
            // page, and other result codes leave it open.
            BARouter.routeForResult(getContext(), routerModel, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        finishWithResult();
                    }
                }
            });
        }

    }

    public final void showAgreeDialog(String title) {
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.hideTitle();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_refund_received_agree, null);
        dialog.setCustomView(view);
        TextView titleTv = view.findViewById(R.id.title_tv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView sureTv = view.findViewById(R.id.sure_tv);
        TextView contentTv = view.findViewById(R.id.content_tv);
        // The amount text is inserted as received. For example, "12.50" gives the message that
        // 12.50 yuan returns to the buyer's account.
        String refundPrice = detailModel.getRefundTotalMoney();
        titleTv.setText(title);
        String content = "同意退款后，" + refundPrice + "元将返还至买家的付款账户";
        contentTv.setText(content);
        cancelTv.setOnClickListener(v -> dismissAlertDialog(dialog,v));
        // The request starts first. Its loading dialog and result handling run through refundView,
        // not through this dialog.
        sureTv.setOnClickListener(v -> {
            confirmRefund();
            dialog.dismiss();
        });
        dialog.show();
    }

    public static void dismissAlertDialog(CustomAlertDialog dialog,View v) {
        dialog.dismiss();
    }

    /*
    仅退款是同意退款
    退货退款是收货并同意
     */
    public final void confirmRefund() {
        // Both callback branches dismiss the loading dialog. Only success closes the host.
        refundView.showLoadDialog();
        new RefundRequest(getContext()).agreeRefund(detailModel.getOrderId(), detailModel.getRefundId(),
                new NetworkRequestCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        refundView.dismissLoadDialog();
                        finishWithResult();
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        super.onFail(errNo, errMsg);
                        refundView.dismissLoadDialog();
                    }
                });
    }

    private void onRejectRefundClick(View view) {
        openRejectReasonPage();
    }

    /*
    打开拒绝原因页，返回成功后刷新
     */
    public final void openRejectReasonPage() {
        BARouterModel routerModel = new BARouterModel("order");
        routerModel.setPage("refundReject");
        routerModel.addParams("refundId", detailModel.getRefundId());
        routerModel.addParams("orderId", detailModel.getOrderId());
        RefundReasonModel reasonModel = new RefundReasonModel();
        // Passes the model's reject reasons to RefundRejectReasonActivity under the key
        // "reasonMap" it reads.
        reasonModel.setNaRejectReason(detailModel.getNaRejectReason());
        routerModel.addParams("reasonMap", reasonModel);
        BARouter.routeForResult(getContext(), routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // The null check lets callers skip registering a listener. The host then gets no
                // refresh.
                if (resultCode == Activity.RESULT_OK && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public final void addLengthFilter(int maxLength, String tip, EditText editText) {
        appendFilter(new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // && binds tighter than ||, so a toast shows in two cases. One is a full field
                // plus a pure insertion plus a non-empty tip. The other is any insert whose source
                // alone is longer than maxLength. With the empty tip used below, only the second
                // case applies.
                if (dest.length() >= maxLength && dstart == dend && !TextUtils.isEmpty(tip) || source.length() > maxLength) {
                    ToastUtil.showToast(tip);
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }, editText);
    }

    public final void showRejectDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.hideTitle();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_rejected_refund, null);
        dialog.setCustomView(view);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView sureTv = view.findViewById(R.id.sure_tv);
        TextView countText = view.findViewById(R.id.count_text);//统计文本长度的显示文字
        EditText inputText = view.findViewById(R.id.input_edt);
        cancelTv.setOnClickListener(v -> closeAlertDialog(dialog,v));
        sureTv.setOnClickListener(v -> {
            onRejectConfirmClick(inputText,dialog,v);
        });
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against the cap. For example, 15 characters display as
                // "15/200".
                countText.setText(editable.toString().length() + "/200");
            }
        });
        // Adds the cap to the EditText's existing filters instead of replacing them.
        addLengthFilter(200, "", inputText);
        dialog.show();
    }

    public static void closeAlertDialog(CustomAlertDialog dialog,View v) {
        dialog.dismiss();
    }

    private void onRejectConfirmClick(EditText inputText,CustomAlertDialog dialog, View v) {
        String str = inputText.getText().toString();
        // Empty text shows a toast and keeps the dialog open. Non-empty text sends the rejection
        // and closes it.
        if (!TextUtils.isEmpty(str)) {
            //点击确认拒绝申请
            rejectRefund(str);
            dialog.dismiss();
        } else {
            ToastUtil.showToast("请输入拒绝理由");
        }
    }

    /*
    拒绝退款申请
     */
    public final void rejectRefund(String rejectReason) {
        // Follows the same loading and close pattern as confirmRefund, with the reason text added.
        refundView.showLoadDialog();
        new RefundRequest(getContext()).rejectRefund(detailModel.getOrderId(), detailModel.getRefundId(),
                rejectReason,
                new NetworkRequestCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        refundView.dismissLoadDialog();
                        finishWithResult();
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        super.onFail(errNo, errMsg);
                        refundView.dismissLoadDialog();
                    }
                });
    }

    /*
    根据退款状态显示底部按钮
     */
    public void bindRefundStatus(RefundDetailModel model, IRefundView refundView) {
        // Both fields are stored before the null check, so a null model also clears detailModel.
        this.detailModel = model;
        this.refundView = refundView;
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        // For APPLY only the whole bar is shown. Each button keeps whatever visibility the layout
        // or an earlier bind gave it.
        if (model.getRefundStatus() == RefundStatus.APPLY.getCode()) {
            setVisibility(VISIBLE);
        } else if (model.getRefundStatus() == RefundStatus.EXPRESS_DONE.getCode()) {
            // After the buyer has shipped, the receive-and-agree and second reject buttons replace
            // the first pair.
            receiveAndAgreeTv.setVisibility(VISIBLE);
            rejectedTuiKuanTv.setVisibility(VISIBLE);
            agreeRefundTv.setVisibility(GONE);
            rejectedRefundTv.setVisibility(GONE);
            setVisibility(VISIBLE);
        } else if (model.getRefundStatus() == RefundStatus.TK_REFUSE.getCode()) {
            // Only the second agree button is turned on here. rejectedTuiKuanTv keeps its earlier
            // visibility.
            agreeRefundTv.setVisibility(GONE);
            rejectedRefundTv.setVisibility(GONE);
            agreeTuiKuanTv.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else if (model.getRefundStatus() == RefundStatus.TH_ACCESS.getCode()
                || model.getRefundStatus() == RefundStatus.TK_ACCESS.getCode()) {
            // These statuses, the closed statuses below and any unknown code all hide the bar.
            setVisibility(GONE);
        } else if (model.getRefundStatus() == RefundStatus.TK_SUCCESS.getCode()
                || model.getRefundStatus() == RefundStatus.TH_REFUSE.getCode()
                || model.getRefundStatus() == RefundStatus.TK_FIELD.getCode()
                || model.getRefundStatus() == RefundStatus.REFUND_CANCEL.getCode()
                || model.getRefundStatus() == RefundStatus.REFUND_SHUT_DOWN.getCode()) {
            setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
    }

    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_RESULT_OPERATE", 2);
        ((Activity) refundView.getViewContext()).setResult(Activity.RESULT_OK, intent);
        // The host's context must be an Activity, or the cast above throws. The result extra
        // matches RefundActivity.finishWithRefreshedResult.
        refundView.closeActivity();
    }

    /**
     * Appends a filter so earlier filters keep running before it. A null array is replaced by a
     * one-element array.
     */
    public final void appendFilter(InputFilter filter, EditText editText) {
        int index;
        InputFilter[] filters = editText.getFilters();
        if (filters == null) {
            filters = new InputFilter[] {filter};
        } else {
            // For example, with 2 existing filters the new array has length 3, the copies fill
            // indices 0 and 1, and the new filter goes at index 2.
            index = filters.length + 1;
            InputFilter[] newFilters = new InputFilter[index];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[index - 1] = filter;
            filters = newFilters;
        }
        editText.setFilters(filters);
    }

}
