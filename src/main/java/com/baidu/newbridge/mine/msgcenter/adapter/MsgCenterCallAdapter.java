/*
 * Fills each row of the customer call list from a CallMsgItemModel. createViewHolder wraps a newly
 * inflated row in a CallViewHolder, and bindView writes one item into it. A row shows an avatar or
 * a head text, a title, a relative call time, a direction icon and a plain/private tag. An
 * unanswered incoming call is highlighted in the theme colour.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.common.BridgeBaseArrayAdapter;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.mine.msgcenter.model.CallMsgItemModel;
import com.baidu.newbridge.utils.date.DateUtil;

import java.util.List;

/**
 * 客户电话列表adapter
 */

public class MsgCenterCallAdapter extends BridgeBaseArrayAdapter<CallMsgItemModel> {

    /**
     * Kept for resolving colour resources in bindView.
     */
    private Context context;

    public MsgCenterCallAdapter(Context context, List<CallMsgItemModel> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent,
            int viewType) {
        return new CallViewHolder(convertView);
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.message_customer_call_item;
    }

    /**
     * Reads every field from the item first, then sets the views. A recycled row can still carry
     * another item's state. So the text colours are reset to their defaults before the missed-call
     * branch may override them.
     */
    @Override
    public void bindView(Object holder, int position, View convertView,
            ViewGroup parent, int viewType) {
        final CallViewHolder viewHolder = (CallViewHolder) holder;
        final CallMsgItemModel item = getItem(position);
        String phone = item.getCustomerPhone();
        int phoneType = item.getCustomerPhoneType();
        String companyName = item.getCustomerName();
        String imgUrl = item.getCustomerImgUrl();
        int callDirection = item.getCallDirection();
        int callResult = item.getCallResult();
        String callTime = item.getCallTime();

        // With no image URL, the avatar shows text built from the phone number instead.
        if (!TextUtils.isEmpty(imgUrl)) {
            viewHolder.headImage.showImage(imgUrl);
        } else {
            viewHolder.headImage.showHeadText(phone);
        }

        // The company name is preferred as the title. An empty name falls back to the raw phone
        // number.
        if (!TextUtils.isEmpty(companyName)) {
            viewHolder.telephoneNumber.setText(companyName);
        } else {
            viewHolder.telephoneNumber.setText(phone);
        }
        // callTime must match this pattern. The parsed milliseconds are then shown as a time
        // relative to now.
        long time = DateUtil.parseToMillis(callTime, "yyyy-MM-dd HH:mm:ss");
        viewHolder.callTime.setText(DateUtil.formatRelativeTime(time));
        viewHolder.telephoneNumber.setTextColor(context.getResources().getColor(R.color.black));
        viewHolder.phoneType.setTextColor(
                context.getResources().getColor(R.color.bridge_text_light_gray));
        //呼出
        if (callDirection == 2) {
            // Direction 2 is an outgoing call. Direction 1 is incoming, and its icon depends on
            // callResult.
            viewHolder.callIcon.setImageResource(R.drawable.call_out);
        } else if (callDirection == 1) {
            //呼入
            if (callResult == 0) {
                //未接
                viewHolder.callIcon.setImageResource(R.drawable.miscall_in);
                viewHolder.phoneType.setTextColor(
                        context.getResources().getColor(R.color.customer_theme_color));
                viewHolder.telephoneNumber.setTextColor(
                        context.getResources().getColor(R.color.customer_theme_color));
            } else {
                //接入
                viewHolder.callIcon.setImageResource(R.drawable.call_in);
            }
        }
        //普通电话
        if (phoneType == 0) {
            // Type 0 is shown as a normal call. Any other value, not only 1, is shown as a private
            // call.
            viewHolder.phoneType.setText("[普通电话]");
        } else {
            viewHolder.phoneType.setText("[隐私电话]");
        }
    }

    /**
     * Built once per inflated row view; bindView reuses the cached child views and the text
     * head size.
     */
    class CallViewHolder {
        public CommunicationHeadImage headImage;
        public TextView telephoneNumber;
        public ImageView callIcon;
        public TextView phoneType;
        public TextView callTime;

        /**
         * Looks up the five child views once per inflated row. It also fixes the head text size at
         * 12, so bindView never sets it.
         */
        public CallViewHolder(View view) {
            headImage = (CommunicationHeadImage) view.findViewById(R.id.head_img);
            telephoneNumber = (TextView) view.findViewById(R.id.telephone_number);
            callIcon = (ImageView) view.findViewById(R.id.call_icon);
            phoneType = (TextView) view.findViewById(R.id.phone_type);
            callTime = (TextView) view.findViewById(R.id.call_time);
            headImage.getHeadText().setTextSize(12);
        }
    }
}
