package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ChatRightView;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * @Description 右侧图片聊天消息布局
 */
public class ChatRightImageAdapter extends BaseChatViewAdapter {

    public String currentUserId = AccountUtils.getInstance().getUserId();

    @Override
    public void bindView(ViewHolder holder, ChatListModel model, ChatListModel preModel, View view,
                  ViewGroup parent, int position) {
        RightImgViewHolder rightViewHolder = (RightImgViewHolder) holder;
        rightViewHolder.rightImageView.setAdapter(listAdapter);
        rightViewHolder.rightImageView.bind(model, preModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new RightImgViewHolder(convertView);
    }

    public class RightImgViewHolder extends ViewHolder {

        public ChatRightView rightImageView;

        public RightImgViewHolder(View convertView) {
            super(convertView);
            rightImageView = (ChatRightView) convertView.findViewById(R.id.right_img);
        }

    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == ChatActivity.CHAT_TYPE_IMAGE && model.getFromId().equals(currentUserId);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_detail_rightimg_item;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model){
        return false;
    }
}
