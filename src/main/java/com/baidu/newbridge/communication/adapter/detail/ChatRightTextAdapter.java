package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ChatRightTextView;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * @Description 右侧文字聊天消息布局
 */
public class ChatRightTextAdapter extends BaseChatViewAdapter {

    public String currentUserId = AccountUtils.getInstance().getUserId();

    @Override
    public void bindView(ViewHolder holder, ChatListModel model, ChatListModel preModel, View view,
                  ViewGroup parent, int position) {
        TextViewHolder rightViewHolder = (TextViewHolder) holder;
        rightViewHolder.rightTextView.bind(model, preModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new TextViewHolder(convertView);
    }

    public class TextViewHolder extends ViewHolder {

        public ChatRightTextView rightTextView;

        public TextViewHolder(View convertView) {
            super(convertView);
            rightTextView = (ChatRightTextView) convertView.findViewById(R.id.right_text);
        }

    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == ChatActivity.CHAT_TYPE_TEXT && model.getFromId().equals(currentUserId);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_detail_righttext_item;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model){
        return false;
    }
}
