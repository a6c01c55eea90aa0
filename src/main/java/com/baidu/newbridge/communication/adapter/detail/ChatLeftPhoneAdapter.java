package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ChatLeftPhoneView;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ChatLeftPhoneAdapter extends BaseChatViewAdapter {
    public String currentUserId = AccountUtils.getInstance().getUserId();

    @Override
    public void bindView(ViewHolder holder, ChatListModel model, ChatListModel preModel, View view,
                  ViewGroup parent, int position) {
        PhoneHolder phoneHolder = (PhoneHolder) holder;
        phoneHolder.phoneView.bind(model, preModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new PhoneHolder(convertView);
    }

    public class PhoneHolder extends ViewHolder {
        public ChatLeftPhoneView phoneView;

        public PhoneHolder(View convertView) {
            super(convertView);
            phoneView = (ChatLeftPhoneView) convertView.findViewById(R.id.left_text);
        }
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == ChatActivity.CHAT_TYPE_PHONE_CARD && !model.getFromId().equals(currentUserId);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_detail_left_phone_item;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model) {
        return false;
    }
}
