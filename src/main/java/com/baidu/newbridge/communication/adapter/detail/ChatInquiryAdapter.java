/*
 * Renders inquiry-card messages whose card data marks the product as not customizable, and sends a
 * tap to the enquiry module's detail page. isMatch checks the inquiry-card type and then the
 * supportCustomize flag. The holder looks up the inquiry card view in the left-item layout, and
 * bindView passes it the current and previous message. Apart from the flag value, the layout and
 * the card view class, it mirrors ChatDingZhiAdapter.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.InquiryCardData;
import com.baidu.newbridge.communication.view.InquiryCardView;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;

public class ChatInquiryAdapter extends BaseChatViewAdapter {

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new InquiryViewHolder(convertView);
    }

    @Override
    public void bindView(BaseChatViewAdapter.ViewHolder holder, ChatListModel item, ChatListModel pre, View convertView, ViewGroup parent, int viewType) {
        final InquiryViewHolder inquiryViewHolder = (InquiryViewHolder) holder;
        inquiryViewHolder.inquiryCardView.bind(item, pre);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_inquiry_left_item;
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        // The type check comes first, so card data is read only for inquiry-card messages.
        if (model.getMsgType() == ChatActivity.CHAT_TYPE_INQUIRY_CARD) {
            InquiryCardData inquiryCardData = model.getMsgBody().getInquiryCardData();
            // A supportCustomize of 0 is required here. A card with 1 is left to
            // ChatDingZhiAdapter, and a message without card data is rejected.
            if(inquiryCardData != null && inquiryCardData.getSupportCustomize() == 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model) {
        BARouterModel barRouterModel = new BARouterModel();
        barRouterModel.setModuleName("enquiry");
        barRouterModel.setPage("detail");
        barRouterModel.addParams("dispId", model.getMsgBody().getInquiryCardData().getDispId());
        barRouterModel.addParams("INTENT_MSGTYPE", MsgType.BLKMessageType_DirectEnquiry.getId());
        // The result of BARouter.route is returned unchanged as the tap result.
        return BARouter.route(context, barRouterModel);
    }

    public class InquiryViewHolder extends BaseChatViewAdapter.ViewHolder {

        public InquiryCardView inquiryCardView;

        public InquiryViewHolder(View convertView) {
            super(convertView);
            inquiryCardView = convertView.findViewById(R.id.inquiry_card);
        }

    }

}
