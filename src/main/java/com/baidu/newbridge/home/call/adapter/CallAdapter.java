/*
 * Binds call-record rows to a list view and sends a tapped row to the call detail page. For each
 * row, bindView reads a CallItemModel from the base adapter and masks the buyer number through
 * shouldMaskNumber and maskPhoneNumber. It formats the millisecond timestamp with formatCallTime
 * and picks the tags and call icon from blacklist, status and caller type. When the detail page
 * returns an OK result, onBlackListResult rewrites the blacklist flag on every row with the same
 * buyer number and redraws the list. Two nested network callbacks dial a number once a request
 * ends, and fall back to the real number when no usable one comes back.
 */
package com.baidu.newbridge.home.call.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.home.call.model.CallItemModel;
import com.baidu.newbridge.home.call.model.VirtualNumberModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 通话记录列表适配器
 */
public class CallAdapter extends BridgeBaseAdapter<CallItemModel> {

    public CallAdapter(Context context, List<CallItemModel> data) {
        super(context, data);
    }

    @Override
    public Object createViewHolder(final int position, View view, ViewGroup parent, int viewType) {
        // The holder keeps the row's subviews so bindView can reach them without looking them up
        // again.
        return new ViewHolder(view);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.message_customer_call_item;
    }

    @Override
    public void bindView(Object holder, int position, View view, ViewGroup parent,
            int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CallItemModel model = getItem(position);
        // A null item leaves the reused row exactly as it was last bound.
        if (model == null) {
            return;
        }
        // Every branch below sets visibility or selection in both directions because row views are
        // reused; a state left unset would carry over from the item bound before.
        if (model.getProdType() == 7 || model.getProdType() == 11) {
            viewHolder.jiayoubaoTipView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.jiayoubaoTipView.setVisibility(View.GONE);
        }
        // The flag is also stored on the number view as its tag.
        boolean isMask = shouldMaskNumber(model);
        String buyerPhone = maskPhoneNumber(model.getBuyerPhone(), isMask);
        viewHolder.phoneNumberView.setText(buyerPhone);
        viewHolder.phoneNumberView.setTag(isMask);
        viewHolder.phoneLocationView.setText(model.getProvince() + " " + model.getCity());
        // 格式化通话时间， 时间戳是毫秒
        viewHolder.callTimeView.setText(formatCallTime(NumberUtils.toLong(model.getCreateTime())));
        // Both text views start unselected; only a missed incoming call below selects them.
        viewHolder.phoneNumberView.setSelected(false);
        viewHolder.phoneLocationView.setSelected(false);
        // 如果处于黑名单
        if (model.isInBlackList) {
            viewHolder.blackTagView.setVisibility(View.VISIBLE);
            viewHolder.blackTagView.setText("已拉黑");
            viewHolder.blackTagView.setTextColor(Color.parseColor("#FF666666"));
            viewHolder.blackTagView.setBackgroundResource(R.drawable.bg_call_black_tag);
        } else if (model.isMultiMarked) {
            viewHolder.blackTagView.setVisibility(View.VISIBLE);
            viewHolder.blackTagView.setText("多人标记风险电话");
            viewHolder.blackTagView.setTextColor(Color.parseColor("#FFFB7749"));
            viewHolder.blackTagView.setBackgroundResource(R.drawable.bg_call_multi_mard_tag);
        } else {
            viewHolder.blackTagView.setVisibility(View.GONE);
        }
        // The icon is chosen by status first, then by caller type; a status matching neither
        // constant, or a connected call whose type is neither IN nor OUT, leaves the icon as it
        // was.
        if (CallItemModel.CallStatus.CONNECT.getStatus() == model.getStatus()) {
            if (CallItemModel.CallType.IN.getType().equals(model.getCallerType())) {
                viewHolder.callIconView.setImageResource(R.drawable.call_in);
            } else if (CallItemModel.CallType.OUT.getType().equals(model.getCallerType())) {
                viewHolder.callIconView.setImageResource(R.drawable.call_out);
            }
        } else if (CallItemModel.CallStatus.NO_CONNECT.getStatus() == model.getStatus()) {
            if (CallItemModel.CallType.IN.getType().equals(model.getCallerType())) {
                viewHolder.callIconView.setImageResource(R.drawable.miscall_in);
                viewHolder.phoneNumberView.setSelected(true);
                viewHolder.phoneLocationView.setSelected(true);
            } else {
                viewHolder.callIconView.setImageResource(R.drawable.call_out);
            }
        }
        if (model.getIsSmartListen() == 1) {
            viewHolder.smartListenTagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.smartListenTagView.setVisibility(View.GONE);
        }
        // The lambda captures this bind's model, so a reused view opens the detail of the item
        // bound now, not the one bound when the view was created.
        view.setOnClickListener(v -> openCallDetail(model, v));
    }

    /**
     * 是否需要隐藏号码
     */
    public final boolean shouldMaskNumber(CallItemModel model) {
        // Example: prodType 7 with isSmartListen 0 masks; prodType 3 masks only when isSmartListen
        // is 1.
        return model.getProdType() == 11 || model.getProdType() == 7 || model.getIsSmartListen() == 1;
    }

    /**
     * 隐藏号码
     */
    public final String maskPhoneNumber(String buyerPhone, boolean isMask) {
        // Null or empty input comes back unchanged, so a null phone stays null.
        if (TextUtils.isEmpty(buyerPhone)) {
            return buyerPhone;
        }
        // Numbers shorter than 11 characters are masked whatever isMask says: four middle
        // characters become " **** " and the rest is split around them, e.g. "0123456789" gives
        // keepLength (10-4)/2 = 3 and returns "012 **** 789"; with an odd remainder the right side
        // keeps one more, and 4 characters or fewer come back as they are.
        if (buyerPhone.length() < 11) {
            if (buyerPhone.length() > 4) {
                int keepLength = (buyerPhone.length() - 4) / 2;
                return buyerPhone.substring(0, keepLength) + " **** " +
                        buyerPhone.substring(keepLength + 4);
            }
            return buyerPhone;
        }
        // Numbers of 11 or more characters are grouped 3-4-rest with a space after index 2 and
        // after index 6; with isMask, indices 3 to 6 become stars, so "13800001111" gives "138
        // **** 1111", and without it "138 0000 1111".
        StringBuilder maskedPhone = new StringBuilder();
        for (int i = 0; i < buyerPhone.length(); i++) {
            if (isMask && i >= 3 && i <= 6) {
                maskedPhone.append("*");
            } else {
                maskedPhone.append(buyerPhone.charAt(i));
            }
            if (i == 2 || i == 6) {
                maskedPhone.append(" ");
            }
        }
        return maskedPhone.toString();
    }

    /**
     * 打开通话详情
     */
    private void openCallDetail(CallItemModel model, View v) {
        // Opens the "call" module's "detail" page with the bill id as callId and waits for its
        // result, which onBlackListResult uses to refresh the blacklist tags; the click is then
        // tracked as "call_item" with the same bill id.
        BARouterModel router = new BARouterModel("call");
        router.addParams("callId", model.getBillId());
        router.setPage("detail");
        BARouter.routeForResult(context, router, (resultCode, data) -> onBlackListResult(model, resultCode, data));
        Map<String, String> param = new HashMap<>();
        param.put("billId", model.getBillId());
        TrackingApi.trackClickWithValues(context, "call_item", param);
    }

    /**
     * 将通话时间格式化
     */
    public static String formatCallTime(long callTime) {
        // Zero or negative timestamps render as an empty string instead of a date.
        if (callTime <= 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(callTime);
        Date callDate = calendar.getTime();

        // 获取当前日期
        Calendar now = Calendar.getInstance();

        // now is cut back to midnight today in the default time zone, so the checks below compare
        // against day boundaries, not 24-hour windows.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        // before is strict, so a call exactly at midnight fails this test and is labelled
        // yesterday; a call later than now also counts as today.
        if (now.before(calendar)) {
            // 如果是今天
            return "今天 " + new SimpleDateFormat("HH:mm").format(callDate);
        }

        // One day back from midnight today is midnight yesterday; a call at 23:50 two days ago
        // falls through to the full date.
        now.add(Calendar.DAY_OF_MONTH, -1);
        if (now.before(calendar)) {
            // 如果是昨天
            return "昨天 " + new SimpleDateFormat("HH:mm").format(callDate);
        }

        // Older calls print year/month/day hour:minute with only the minute zero-padded, e.g. the
        // 5th of month 3 at 9:07 prints as year/3/5 9:07.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // Java月份从0开始，需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return year + "/" + month + "/" + day + " " + hour + ":" +
                (minute < 10 ? "0" + minute : minute);
    }

    /**
     * 通话详情页返回， 如果被加入黑名单了列表要变成拉黑的样式
     *
     * @param resultCode 返回码
     * @param data       返回数据
     */
    private void onBlackListResult(CallItemModel model, int resultCode, Intent data) {
        // Only an OK result that carries an intent changes anything; any other return leaves every
        // tag as it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<CallItemModel> list = getDataList();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // Every row with the same buyer number is updated, not just the tapped one;
        // TextUtils.equals also matches two null numbers, and an OK result without the
        // INTENT_CALL_BLACK extra sets the flag to false.
        for (CallItemModel item : list) {
            if (!TextUtils.equals(item.buyerPhone, model.buyerPhone)) {
                continue;
            }
            item.setInBlackList(data.getBooleanExtra("INTENT_CALL_BLACK", false));
        }
        // One full redraw after the loop rebinds the visible rows so the new flags reach
        // bindView's tag branch.
        notifyDataSetChanged();
    }

    /**
     * 视图容器
     */
    public class ViewHolder {
        public TextView phoneNumberView;
        public ImageView jiayoubaoTipView;
        public ImageView callIconView;
        public TextView phoneLocationView;
        public TextView callTimeView;
        public TextView blackTagView;
        public TextView smartListenTagView;

        /**
         * Each subview is looked up once from the message_customer_call_item layout; bindView
         * writes to these fields on every bind.
         */
        public ViewHolder(View view) {
            phoneNumberView = view.findViewById(R.id.telephone_number);
            jiayoubaoTipView = view.findViewById(R.id.tip_jiayoubao);
            callIconView = view.findViewById(R.id.call_icon);
            phoneLocationView = view.findViewById(R.id.phone_location);
            callTimeView = view.findViewById(R.id.call_time);
            blackTagView = view.findViewById(R.id.black_tag);
            smartListenTagView = view.findViewById(R.id.zhi_neng_tag);
        }
    }

    /**
     * Closes the progress dialog and dials the buyer's real number whether the request succeeds or
     * fails; item and adapter must be set before the callback fires, and the adapter's context
     * must be a BaseFragActivity because it is cast without a check.
     */
    static class DialBuyerCallBack extends NetworkRequestCallBack {
        public CallItemModel item;
        public CallAdapter adapter;

        @Override
        public void onSuccess(Object o) {
            ((BaseFragActivity) adapter.context).dismissDialog();
            CallUtils.callWithTitle(adapter.context, item.getBuyerPhone());
        }

        @Override
        public void onFail(int errNo, String errMsg) {
            ((BaseFragActivity) adapter.context).dismissDialog();
            CallUtils.callWithTitle(adapter.context, item.getBuyerPhone());
        }
    }

    /**
     * Dials the numX from the result only when numType is 1; a null result, any other type or a
     * failed request dials phoneNumber and shows a toast instead, and the progress dialog is
     * closed only when the context is a BaseFragActivity.
     */
    static class VirtualNumberCallBack extends NetworkRequestCallBack<VirtualNumberModel> {
        public String phoneNumber;
        public CallAdapter adapter;

        @Override
        public void onSuccess(VirtualNumberModel result) {
            if(result != null &&  1 == result.getNumType()){
                CallUtils.callWithTitle(adapter.context, result.getNumX());
            }else {
                CallUtils.callWithTitle(adapter.context, phoneNumber);
                ToastUtil.showLongToast("中间号服务异常，本次将通过真实号码拨通");
            }
            if(adapter.context instanceof BaseFragActivity){
                ((BaseFragActivity) adapter.context).dismissDialog();
            }
        }

        @Override
        public void onFail(String errMsg) {
            // The base class's failure handling runs before the fallback dial.
            super.onFail(errMsg);
            CallUtils.callWithTitle(adapter.context, phoneNumber);
            ToastUtil.showLongToast("中间号服务异常，本次将通过真实号码拨通");
            if(adapter.context instanceof BaseFragActivity){
                ((BaseFragActivity) adapter.context).dismissDialog();
            }
        }
    }
}
