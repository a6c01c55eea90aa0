/*
 * Lets the seller reject a buyer's refund request with a chosen reason, a written explanation and
 * optional images. The reason list arrives in the launch parameters as a RefundReasonModel.
 * initData turns it into an index-keyed map for the selector. submitReject checks the input, maps
 * the selected key back to its text and sends the rejection. On success it returns RESULT_OK,
 * which the opening bottom view treats as a cue to refresh.
 */
package com.baidu.newbridge.order.refund;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.EditUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.order.refund.model.RefundReasonModel;
import com.baidu.newbridge.order.refund.request.RefundRequest;
import com.baidu.newbridge.order.refund.view.select.SimpleSelectView;
import com.baidu.newbridge.order.refund.view.upload.RefundUploadImgView;
import com.baidu.newbridge.utils.function.SpanStringUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class RefundRejectReasonActivity extends LoadingBaseActivity {

    /**
     * These key strings match what RefundBottomView.openRejectReasonPage puts into the route:
     * "reasonMap", "orderId" and "refundId".
     */
    public static final String INTENT_REASON = "reasonMap";
    public static final String INTENT_ORDER_ID = "orderId";
    public static final String INTENT_REFUND_ID = "refundId";

    /**
     * Maps the position of each reason in the list, as a string, to the reason text. The selector
     * shows this map, and submitReject reads it back.
     */
    public Map<String, String> reasonMap = new HashMap<>();
    public SimpleSelectView reasonSelectView;
    public EditText reasonEditText;
    public RefundUploadImgView uploadImgView;
    public RefundReasonModel reasonModel;

    @Override
    public void initActivity() {
        setSubtitle("拒绝买家申请");
        reasonModel = getObjParam(INTENT_REASON, RefundReasonModel.class);
        uploadImgView = findViewById(R.id.uploadImg);
        reasonSelectView = findViewById(R.id.reason_select);
        reasonEditText = findViewById(R.id.edit);
        InputFilter[] lengthFilters = new InputFilter[2];
        // The subclass keeps the standard 200-character cap. It adds a toast when the user tries
        // to insert into an already full field. dstart == dend means nothing is being replaced.
        // The toast shows only when length is at least 200 and the edit is a pure insertion.
        lengthFilters[0] = new InputFilter.LengthFilter(200) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                if (dest.length() >= 200 && dstart == dend) {
                    ToastUtil.showToast("最多录入200个字");
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        // The second filter comes from EditUtils and is labelled with the field name. Both filters
        // apply to every edit.
        lengthFilters[1] = EditUtils.createSpecialCharFilter("退款说明");
        reasonEditText.setFilters(lengthFilters);
        findViewById(R.id.clean).setOnClickListener(this::clearReasonText);
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.rejected).setOnClickListener(this::onRejectClick);
        // No network load runs when the page opens, because the reason list comes from the launch
        // parameters. The loading view is hidden right away.
        setPageLoadingViewGone();
        showRejectNotice();
    }

    private void clearReasonText(View view) {
        reasonEditText.setText("");
    }

    @Override
    public void initData() {
        // Without a model the selector stays empty. The page stays open.
        if (reasonModel == null) {
            return;
        }
        // With an empty reason list there is nothing to choose, so the page closes without setting
        // a result.
        if (ListUtil.isEmpty(reasonModel.getNaRejectReason())) {
            finish();
            return;
        }
        // Example: the reasons ["A","B"] become {"0":"A","1":"B"}. The selector returns a key such
        // as "1", and reasonMap.get("1") gives "B".
        int index = 0;
        for (String item : reasonModel.getNaRejectReason()) {
            reasonMap.put(String.valueOf(index), item);
            index++;
        }
        reasonSelectView.setData(reasonMap);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_refund_reject_reason;
    }

    public final void showRejectNotice() {
        TextView notice = findViewById(R.id.notice);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(SpanStringUtils.createImageSpan(this,
                R.drawable.icon_order_notice, ScreenUtil.dp2px(10.0f),
                ScreenUtil.dp2px(10.0f)));
        sb.append(" 您拒绝退款后，买家可以要求平台介入处理，如果平台核实是您的责任，经影响您店铺星级。");
        notice.setText(sb);
    }

    private void onRejectClick(View view) {
        submitReject();
    }

    public final void submitReject() {
        // The selection and the explanation are both required. Each missing one shows its own
        // toast and stops the submission before any request is sent.
        String selectReason = reasonSelectView.getSelectKey();
        if (TextUtils.isEmpty(selectReason)) {
            ToastUtil.showToast("请选择拒绝原因");
            return;
        }
        if (TextUtils.isEmpty(reasonEditText.getText().toString())) {
            ToastUtil.showToast("请填写补充拒绝说明");
            return;
        }
        // The progress dialog is shown before the request. Both callback branches dismiss it.
        showDialog(null);
        // The ids come from the launch parameters as longs. The reason text comes from the map,
        // not the key, and the images come from the upload view.
        new RefundRequest(this).rejectRefundWithReason(getLongParam(INTENT_ORDER_ID),
                getLongParam(INTENT_REFUND_ID),
                reasonMap.get(selectReason),
                reasonEditText.getText().toString(),
                uploadImgView.getData(),
                new NetworkRequestCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        dismissDialog();
                        setResult(RESULT_OK, null);
                        finish();
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        // On failure the page stays open with the input kept, so the user can
                        // retry.
                        super.onFail(errNo, errMsg);
                        dismissDialog();
                    }
                });
    }

    private void onCancelClick(View view) {
        finish();
    }

}
