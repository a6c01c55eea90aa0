/*
 * Draws chat detail rows whose message type is 10 through a ServiceTextView. The holder built by
 * getViewHolder keeps that view, and bindView passes it the current and previous message.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ServiceTextView;

public class ServiceTextAdapter extends BaseChatViewAdapter {
    @Override
    public void bindView(BaseChatViewAdapter.ViewHolder holder, ChatListModel model, ChatListModel lastModel, View convertView, ViewGroup parent, int position) {
        // The nested ViewHolder hides the parent's type of the same name, so the cast works only
        // on holders from this adapter's getViewHolder.
        ViewHolder vh = (ViewHolder) holder;
        vh.serviceTextView.bind(model,lastModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == 10;
    }

    @Override
    public int getLayoutId(int viewType, int position) {
        return R.layout.view_communication_service_item;
    }

    /**
     * 处理点击事件
     */
    @Override
    public boolean onItemClick(Context ctx, ChatListModel model) {
        // Returns true for every item, unlike the image variant, which returns false.
        return true;
    }

    public class ViewHolder extends BaseChatViewAdapter.ViewHolder {
        public ServiceTextView serviceTextView;

        public ViewHolder(View convertView) {
            super(convertView);
            serviceTextView = (ServiceTextView) convertView.findViewById(R.id.serviceTextView);
        }
    }
}
