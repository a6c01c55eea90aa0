package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ChatLeftImageView;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * @Description 左侧图片聊天消息布局
 */
public class ChatLeftImageAdapter extends BaseChatViewAdapter {

    public String currentUserId = AccountUtils.getInstance().getUserId();

    @Override
    public void bindView(ViewHolder holder, ChatListModel model, ChatListModel preModel, View view,
                  ViewGroup parent, int position) {
        LeftImgViewHolder leftImgViewHolder = (LeftImgViewHolder) holder;
        leftImgViewHolder.leftImageView.setAdapter(listAdapter);
        leftImgViewHolder.leftImageView.bind(model, preModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new LeftImgViewHolder(convertView);
    }

    public class LeftImgViewHolder extends ViewHolder {

        public ChatLeftImageView leftImageView;

        public LeftImgViewHolder(View convertView) {
            super(convertView);
            leftImageView = (ChatLeftImageView) convertView.findViewById(com.baidu.swan.facade.R.id.left_img);
        }

    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == ChatActivity.CHAT_TYPE_IMAGE && !model.getFromId().equals(currentUserId);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_detail_leftimg_item;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model) {
        return false;
    }
}
