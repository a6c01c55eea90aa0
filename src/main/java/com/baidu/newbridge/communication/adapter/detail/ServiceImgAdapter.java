/*
 * Draws chat detail rows whose message type is 11 through a ServiceImgView. getViewHolder finds
 * that view in the layout from getLayoutId, and bindView hands it the current and previous
 * message.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ServiceImgView;

public class ServiceImgAdapter extends BaseChatViewAdapter {
    @Override
    public void bindView(BaseChatViewAdapter.ViewHolder holder, ChatListModel model, ChatListModel lastModel, View convertView, ViewGroup parent, int position) {
        // ViewHolder here is the nested class below, which hides the parent's type of the same
        // name, so only holders made by this adapter can be cast.
        ViewHolder vh = (ViewHolder) holder;
        vh.serviceImgView.bind(model,lastModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == 11;
    }

    @Override
    public int getLayoutId(int viewType, int position) {
        return R.layout.view_communication_service_img_item;
    }

    /**
     * 处理点击事件
     */
    @Override
    public boolean onItemClick(Context ctx, ChatListModel model) {
        // Returns false for every item, unlike the text variant, which returns true.
        return false;
    }

    public class ViewHolder extends BaseChatViewAdapter.ViewHolder {
        public ServiceImgView serviceImgView;

        public ViewHolder(View convertView) {
            super(convertView);
            serviceImgView = (ServiceImgView) convertView.findViewById(R.id.serviceImgView);
        }
    }
}
