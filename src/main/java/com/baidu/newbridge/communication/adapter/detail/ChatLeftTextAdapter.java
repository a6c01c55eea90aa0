package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ChatLeftTextView;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * @Description 左侧文字聊天消息布局
 */
public class ChatLeftTextAdapter extends BaseChatViewAdapter {

    public String currentUserId = AccountUtils.getInstance().getUserId();

    @Override
    public void bindView(ViewHolder holder, ChatListModel model, ChatListModel preModel, View view,
                  ViewGroup parent, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        textViewHolder.leftTextView.bind(model, preModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new TextViewHolder(convertView);
    }

    public class TextViewHolder extends ViewHolder {

        public ChatLeftTextView leftTextView;

        public TextViewHolder(View convertView) {
            super(convertView);
            leftTextView = (ChatLeftTextView) convertView.findViewById(R.id.left_text);
        }

    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == ChatActivity.CHAT_TYPE_TEXT && !model.getFromId().equals(currentUserId);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_detail_lefttext_item;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model){
        return false;
    }
}
