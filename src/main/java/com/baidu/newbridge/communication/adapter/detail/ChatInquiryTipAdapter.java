/*
 * Renders inquiry-tip messages. isMatch accepts only the inquiry-tip type, getLayoutId supplies
 * the tip layout, and bindView feeds the tip view found in it. Unlike the other renderers, it also
 * gives that view the shared list adapter on every bind.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ChatInquiryTipView;

/**
 * describe: 询价提示adapter
 */
public class ChatInquiryTipAdapter extends BaseChatViewAdapter {

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new InquiryViewHolder(convertView);
    }

    @Override
    public void bindView(BaseChatViewAdapter.ViewHolder holder, ChatListModel item, ChatListModel pre, View convertView, ViewGroup parent, int viewType) {
        final InquiryViewHolder inquiryViewHolder = (InquiryViewHolder) holder;
        // The list adapter is set before bind, so the tip view already holds it when it handles
        // the message. It is null unless setListAdapter was called on this renderer.
        inquiryViewHolder.tipView.setAdapter(listAdapter);
        inquiryViewHolder.tipView.bind(item, pre);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_inquiry_tip_item;
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == ChatActivity.CHAT_TYPE_INQUIRY_TIP;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model) {
        // Taps on a tip are not handled here.
        return false;
    }

    public class InquiryViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ChatInquiryTipView tipView;

        public InquiryViewHolder(View convertView) {
            super(convertView);
            tipView = convertView.findViewById(R.id.inquiry_tip);
        }

    }

}
