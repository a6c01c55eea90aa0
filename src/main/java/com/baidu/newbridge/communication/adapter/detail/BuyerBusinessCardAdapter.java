/*
 * Renders business-card chat messages. isMatch accepts only the business-card message type, and
 * getLayoutId supplies the card layout. The holder built over that layout keeps the card widget,
 * and bindView fills it from the current and previous message.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.BuyerBusinessCardView;

/**
 * describe: 买家名片adapter
 */
public class BuyerBusinessCardAdapter extends BaseChatViewAdapter {

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(BaseChatViewAdapter.ViewHolder holder, ChatListModel item, ChatListModel pre, View convertView, ViewGroup parent, int viewType) {
        // The cast works only on a holder made by this class's getViewHolder; a holder from
        // another renderer would throw ClassCastException here.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.cardView.bind(item, pre);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.item_buyer_business_card;
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == ChatActivity.CHAT_TYPE_BUSINESS_CARD;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model) {
        // Taps are not handled: no action runs and false is returned.
        return false;
    }

    public class ViewHolder extends BaseChatViewAdapter.ViewHolder {

        public BuyerBusinessCardView cardView;

        public ViewHolder(View convertView) {
            super(convertView);
            // The layout returned by getLayoutId must contain this id, or cardView stays null and
            // bindView fails.
            cardView = convertView.findViewById(R.id.business_card_view);
        }

    }

}
