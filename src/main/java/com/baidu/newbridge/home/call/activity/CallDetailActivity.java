/*
 * Shows one call record's details, fetched by the id in INTENT_CALL_ID, and lets the user call
 * back, send an SMS, open the wanted product, play the recording and add or remove the number from
 * the blacklist. initActivity binds the views and click listeners, then initData loads the detail
 * through CallRequest and hands it to setData, which fills every view. detailModel is the state
 * the later actions share: callback, SMS and blacklist actions all read it, so they assume the
 * load has succeeded. Blacklist changes set dataChanged, and onBackPressed then returns the final
 * blacklist flag to the caller.
 */
package com.baidu.newbridge.home.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.call.dialog.CallAddBlackDialog;
import com.baidu.newbridge.home.call.model.CallDetailModel;
import com.baidu.newbridge.home.call.model.VirtualNumberModel;
import com.baidu.newbridge.home.call.request.CallRequest;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.home.view.CallRecordView;
import com.baidu.newbridge.inquiry.dialog.PhoneListDialog;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe: 通话详情
 */
@ModulePath(path = "phoneDetail")
public class CallDetailActivity extends LoadingBaseActivity {

    /**
     * Required extra; without it initData finishes the page before any request is made.
     */
    public static final String INTENT_CALL_ID = "callId";
    /**
     * Optional page title; when it differs from the default, removing a number from the blacklist
     * also closes the page.
     */
    public static final String INTENT_TITLE = "INTENT_TITLE";

    /**
     * 电话咨询返回黑名单状态
     */
    public static final String INTENT_CALL_BLACK = "INTENT_CALL_BLACK";

    public CallRecordView recordView;
    public TextView numberText;
    public TextView addressText;
    public TextView callTimeText;
    public TextView statusText;
    public View goodsView;
    public View recordLayout;
    /**
     * Built lazily by updateBlackListState the first time the number shows as not blacklisted, and
     * reused after that.
     */
    public CallAddBlackDialog blackDialog;
    public TextView blackButton;
    public TextView blackTag;
    public TextView tipMsgText;
    public ImageView jiayoubaoIcon;
    public TextView jiayoubaoTipText;

    public String callId;
    public CallRequest callRequest;
    /**
     * Null until the detail request succeeds; onBackPressed and updateBlackListState check for
     * null, but the click handlers do not.
     */
    public CallDetailModel detailModel;
    public String title = "电话助手";
    /**
     * 智能电销
     */
    public TextView smartTag;

    /**
     * Set after any blacklist change so that onBackPressed knows to return a result.
     */
    public boolean dataChanged;

    /**
     * 供回调类获取上下文
     */
    public static Context contextOnCallSuccess(CallDetailActivity activity) {
        return activity.context;
    }

    /**
     * Each of these returns the same activity context; each callback site uses its own accessor.
     */
    public static Context contextOnCallFail(CallDetailActivity activity) {
        return activity.context;
    }

    public static Context contextOnVirtualSuccess(CallDetailActivity activity) {
        return activity.context;
    }

    public static Context contextOnVirtualFallback(CallDetailActivity activity) {
        return activity.context;
    }

    public static Context contextOnVirtualFail(CallDetailActivity activity) {
        return activity.context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_call_detail;
    }

    @Override
    public void initActivity() {
        // Falls back to the default "电话助手" when the extra is absent.
        title = getStringParam(INTENT_TITLE, title);
        setSubtitle(title);
        callRequest = new CallRequest(this);
        recordView = findViewById(R.id.record);
        numberText = findViewById(R.id.number);
        addressText = findViewById(R.id.address);
        callTimeText = findViewById(R.id.call_time);
        statusText = findViewById(com.necer.R.id.time);
        goodsView = findViewById(R.id.goods);
        recordLayout = findViewById(R.id.record_layout);
        blackButton = findViewById(R.id.black);
        blackTag = findViewById(R.id.black_tag);
        tipMsgText = findViewById(R.id.tip_msg);
        jiayoubaoTipText = findViewById(R.id.tip_jiayoubao);
        jiayoubaoIcon = findViewById(R.id.iv_jiayoubao);
        smartTag = findViewById(R.id.zhi_neng_tag);
        // Both the call and SMS buttons read detailModel, so they only work once the detail has
        // loaded.
        setListener();
    }

    @Override
    public void initData() {
        callId = getStringParam(INTENT_CALL_ID);
        if (TextUtils.isEmpty(callId)) {
            finish();
            return;
        }
        // The loading view covers the page until the request answers; an error replaces it on
        // failure.
        showPageLoadingView();
        callRequest.getCallDetail(callId, new NetworkRequestCallBack<CallDetailModel>() {
            @Override
            public void onSuccess(CallDetailModel callDetailModel) {
                setPageLoadingViewGone();
                // A null body is sent into the same error path as a failed request, with code -1.
                if (callDetailModel == null) {
                    onFail(-1, "服务异常");
                    return;
                }
                setData(callDetailModel);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showPageErrorView(errMsg);
            }
        });
    }

    /**
     * 秒转换为时分秒样式
     */
    public final String formatDuration(int time) {
        int size = 60;
        long times = NumberUtils.toLong(time);
        // Splits the seconds into hours, then into minutes and seconds from the remainder; for
        // example, 3725 gives h=1, m=125, mi=2, s=5.
        int h = (int) (times / (60 * size));
        int m = (int) (times % (60 * size));
        int mi = m / size;
        int s = m % size;
        StringBuilder v = new StringBuilder();
        // With hours, only one smaller unit is kept, minutes first: 3725 → "1小时2分", 3605 →
        // "1小时5秒", 3600 → "1小时". Without hours, 65 → "1分5秒" and 0 → "0秒".
        if (h > 0) {
            v.append(h);
            v.append("小时");
            if (mi != 0 || s != 0) {
                if (mi == 0) {
                    v.append(s);
                    v.append("秒");
                } else {
                    v.append(mi);
                    v.append("分");
                }
            }
        } else {
            if (mi == 0 && s == 0) {
                return "0秒";
            }
            if (mi != 0) {
                v.append(mi);
                v.append("分");
            }
            if (s != 0) {
                v.append(s);
                v.append("秒");
            }
        }
        return v.toString();
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a blacklist change and a loaded detail; otherwise the caller
        // gets no data back.
        if (detailModel != null && dataChanged) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_CALL_BLACK, detailModel.isInBlackList);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are null if the activity is torn down before initActivity runs, so playback
        // calls are guarded.
        if (recordView != null) {
            recordView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recordView != null) {
            recordView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recordView != null) {
            recordView.resumePlayback();
        }
    }

    public void setData(CallDetailModel detailModel) {
        this.detailModel = detailModel;
        // Promotion calls, smart-listen calls and missed calls hide the middle digits and the SMS
        // button.
        boolean mask = shouldMaskNumber(detailModel);
        String callerPhone = maskPhone(detailModel.getCallerPhone(), mask);
        numberText.setText(callerPhone);
        // The mask flag is kept on the view so other code can tell whether the shown number is
        // masked.
        numberText.setTag(mask);
        addressText.setText(detailModel.getAddress());
        callTimeText.setText(detailModel.getCallTimeStamp());
        // Status text is followed by the answered duration, for example "<status> 1分5秒".
        statusText.setText(detailModel.getCallStatus() + " " + formatDuration(detailModel.getAnswerTime()));
        if (TextUtils.isEmpty(detailModel.getWantGoodsUrl())) {
            goodsView.setVisibility(View.GONE);
        } else {
            goodsView.setVisibility(View.VISIBLE);
            // The click opens the product URL after logging the billId.
            goodsView.setOnClickListener(v -> onWantGoodsClick(detailModel, v));
        }
        if (TextUtils.isEmpty(detailModel.getSoundRecordUrl())) {
            recordLayout.setVisibility(View.GONE);
        } else {
            recordLayout.setVisibility(View.VISIBLE);
            // The call id goes along with the recording URL so the player can tie playback to this
            // record.
            recordView.setSource(detailModel.getSoundRecordUrl(), callId);
        }
        // SMS needs a passport id and an unmasked number; either one missing hides the button.
        if (TextUtils.isEmpty(detailModel.getPassportId()) || mask) {
            findViewById(R.id.sms).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sms).setVisibility(View.VISIBLE);
        }

        if (detailModel.getIsSmartListen() == 1) {
            smartTag.setVisibility(View.VISIBLE);
        } else {
            smartTag.setVisibility(View.GONE);
        }

        // 1661875199000 是 2022/08/30 23:59:59 的时间戳
        long callActiveTime = DateUtil.parseToMillis(detailModel.getCallTimeStamp(), "yyyy/MM/dd HH:mm");

        // 接通会话消息提示
        if (detailModel.getAnswerTime() > 0 && callActiveTime > 1661875199000L) {
            tipMsgText.setVisibility(View.VISIBLE);
        } else {
            tipMsgText.setVisibility(View.GONE);
        }

        // 加油包营销
        if (detailModel.getProdType() == 7) {
            // Types 7 and 11 are the same two product types that isPromotionCall treats as
            // promotion calls.
            jiayoubaoTipText.setText("来源：加油包营销");
            jiayoubaoTipText.setVisibility(View.VISIBLE);
            jiayoubaoIcon.setVisibility(View.VISIBLE);
        } else if (detailModel.getProdType() == 11) {
            jiayoubaoTipText.setText("来源：商机通营销");
            jiayoubaoTipText.setVisibility(View.VISIBLE);
            jiayoubaoIcon.setVisibility(View.VISIBLE);
        } else {
            jiayoubaoIcon.setVisibility(View.GONE);
            jiayoubaoTipText.setVisibility(View.GONE);
        }

        // This also writes the flag back into detailModel and swaps the blacklist button's action.
        updateBlackListState(detailModel.isInBlackList());
    }

    /**
     * 接通/未接通电话，都可以点击回拨
     */
    public final void setListener() {
        findViewById(R.id.sms).setOnClickListener(v -> onSmsClick(v));
        findViewById(R.id.call).setOnClickListener(v -> onCallClick(v));
    }

    /**
     * 非营销来电回拨，请求结束后拨打来电号码
     */
    public final void dialCaller() {
        // A progress dialog blocks the page until the request answers; the phone dialer opens on
        // success and on failure alike.
        showDialog(null);
        callRequest.callByRealNumber(detailModel.getPassportId(), detailModel.getCallerPhone(),
                detailModel.getSellerPhone(), new NetworkRequestCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissDialog();
                        CallUtils.callWithTitle(contextOnCallSuccess(CallDetailActivity.this), detailModel.getCallerPhone());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dismissDialog();
                        CallUtils.callWithTitle(contextOnCallFail(CallDetailActivity.this), detailModel.getCallerPhone());
                    }
                });
    }

    /**
     * 确认是否将号码移出黑名单
     */
    public final void showRemoveBlackListDialog() {
        // Confirming calls doRemoveFromBlackList; cancelling just closes the dialog.
        final CustomAlertDialog dialog = new CustomAlertDialog(CallDetailActivity.this);
        dialog.hideTitle();
        dialog.setMessage("是否将该号码移出黑名单");
        dialog.setPositiveButton("确认", (dialogInterface, which) -> doRemoveFromBlackList(dialogInterface, which));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    private void doRemoveFromBlackList(DialogInterface dialog, int which) {
        showDialog(null);
        // This reads the model's buyerPhone and passportId fields directly, not the caller phone
        // used elsewhere.
        callRequest.removeFromBlacklist(callId, detailModel.buyerPhone, detailModel.passportId,
                new NetworkRequestCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissDialog();
                        detailModel.setInBlackList(false);
                        updateBlackListState(false);
                        ToastUtil.showToast("已将该号码从黑名单移除");
                        dataChanged = true;
                        // When the page was opened with a custom title, it returns at once,
                        // carrying the unblocked state back through onBackPressed.
                        if (!"电话助手".equals(title)) {
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dismissDialog();
                    }
                });
    }

    private void onBlackListUpdated(boolean isSuccess) {
        // Called by the add-blacklist dialog's listener; it shows the blacklisted state and marks
        // the change for the returned result.
        updateBlackListState(true);
        dataChanged = true;
    }

    /**
     * Formats a phone number in groups and hides four digits when the flag is set; null or empty
     * input comes back unchanged.
     */
    public final String maskPhone(String callerPhone, boolean isPromotionCall) {
        if (TextUtils.isEmpty(callerPhone)) {
            return callerPhone;
        }
        // Short numbers always get their middle four characters replaced, whatever the flag:
        // "12345678" has startLength (8-4)/2=2, giving "12 **** 78". Numbers of four characters or
        // fewer are returned as they are.
        if (callerPhone.length() < 11) {
            if (callerPhone.length() > 4) {
                int startLength = (callerPhone.length() - 4) / 2;
                callerPhone = callerPhone.substring(0, startLength) + " **** " +
                        callerPhone.substring(startLength + 4);
            }
            return callerPhone;
        }
        // Numbers of 11 or more digits are split as 3-4-rest: "13812345678" becomes "138 ****
        // 5678" when masked and "138 1234 5678" when not.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < callerPhone.length(); i++) {
            if (isPromotionCall && i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(callerPhone.charAt(i));
            }
            if (i == 2 || i == 6) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * 营销来电弹出号码列表，非营销来电直接回拨
     */
    public final void startCallBack() {
        // A promotion call shows a phone list dialog built from a minimal inquiry item; any other
        // call rings the caller directly.
        if (isPromotionCall(detailModel)) {
            InquiryManagerItemModel bridgeItemModel = new InquiryManagerItemModel();

            InquiryManagerMsgContentModel contentModel = new InquiryManagerMsgContentModel();
            contentModel.setBuyerMobile(detailModel.getCallerPhone());
            bridgeItemModel.setContentModel(contentModel);

            // The item is flagged as this type and given the call id as its bill id.
            bridgeItemModel.setIsSjt(1);
            bridgeItemModel.setBillId(callId);
            new PhoneListDialog(this).bindInquiry(bridgeItemModel);
        } else {
            dialCaller();
        }
    }

    /**
     * 加油包营销和商机通 营销来电
     */
    public final boolean isPromotionCall(CallDetailModel item) {
        // Only product types 7 and 11 count as promotion calls.
        return item.getProdType() == 11 || item.getProdType() == 7;
    }

    public final boolean shouldMaskNumber(CallDetailModel item) {
        return isPromotionCall(item) || item.getIsSmartListen() == 1
                || StringUtil.isEqual("未接来电", item.getCallStatus());
    }

    public final void updateBlackListState(boolean isBlacklist) {
        if (detailModel != null) {
            detailModel.setInBlackList(isBlacklist);
        }
        if (!isBlacklist) {
            // The dialog captures detailModel when it is built, so it must not be created before
            // setData has run.
            if (blackDialog == null) {
                blackDialog = new CallAddBlackDialog(context, detailModel);
                blackDialog.setOnCallAddBlackListener(isSuccess -> onBlackListUpdated(isSuccess));
            }
            blackButton.setText("将此号码拉黑");
            blackTag.setVisibility(View.GONE);
            blackButton.setOnClickListener(v -> onAddBlackListClick(v));
        } else {
            blackButton.setText("取消号码拉黑");
            blackTag.setVisibility(View.VISIBLE);
            blackButton.setOnClickListener(v -> onRemoveBlackListClick(v));
        }
    }

    /**
     * 点击发送短信
     */
    private void onSmsClick(View v) {
        try {
            // Opens an SMS composer addressed to the caller; an exception from starting it is
            // printed and otherwise ignored.
            Uri uri = Uri.parse("smsto:" + detailModel.getCallerPhone());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回拨客户 统计变量billId
     */
    private void onCallClick(View v) {
        // The callback starts first, then the click is logged with the call id as billId.
        startCallBack();
        Map<String, String> map = new HashMap<>();
        map.put("billId", callId);
        TrackingApi.trackClickWithValues(context, "clue_call_back_btn", map);
    }

    /**
     * 点击“将此号码拉黑” 统计变量billId
     */
    private void onAddBlackListClick(View v) {
        blackDialog.show(callId);
        Map<String, String> map = new HashMap<>();
        map.put("billId", callId);
        TrackingApi.trackClickWithValues(context, "add_black_list", map);
    }

    /**
     * 点击“取消号码拉黑” 统计变量billId
     */
    private void onRemoveBlackListClick(View v) {
        showRemoveBlackListDialog();
        Map<String, String> map = new HashMap<>();
        map.put("billId", callId);
        TrackingApi.trackClickWithValues(context, "remove_black_list", map);
    }

    /**
     * 点击“想要的商品” 统计变量 billId
     */
    private void onWantGoodsClick(CallDetailModel detailModel, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("billId", callId);
        TrackingApi.trackClickWithValues(context, "intended_product", map);

        // The empty string is passed as the title argument.
        ClickUtils.openUrlWithTitle(this, detailModel.getWantGoodsUrl(), "");
    }


    /**
     * Handles a virtual-number lookup: it dials the returned number when its type is 1, otherwise
     * it dials the stored real phone and shows a toast; either way it dismisses the activity's
     * progress dialog.
     */
    static class VirtualNumberCallBack extends NetworkRequestCallBack<VirtualNumberModel> {
        public CallDetailActivity activity;
        public String phone;

         VirtualNumberCallBack(CallDetailActivity activity,  String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void onSuccess(VirtualNumberModel virtualNumberModel) {
            // A null model or any other number type takes the real-number path.
            if (virtualNumberModel != null && 1 == virtualNumberModel.getNumType()) {
                CallUtils.callWithTitle(CallDetailActivity.contextOnVirtualSuccess(this.activity), virtualNumberModel.getNumX());
            } else {
                CallUtils.callWithTitle(CallDetailActivity.contextOnVirtualFallback(this.activity), this.phone);
                ToastUtil.showToast("中间号服务异常，本次将通过真实号码拨通");
            }
            this.activity.dismissDialog();
        }

        @Override
        public void onFail(String errMsg) {
            // On failure the callback also dials the real phone, so the user can still place the
            // call.
            super.onFail(errMsg);
            CallUtils.callWithTitle(CallDetailActivity.contextOnVirtualFail(this.activity), this.phone);
            ToastUtil.showToast("中间号服务异常，本次将通过真实号码拨通");
            this.activity.dismissDialog();
        }
    }
}
