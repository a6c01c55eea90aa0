/*
 * Draws a chat detail row for messages whose type is 0 by handing the message to a
 * ChatNoSupportTypeView. getLayoutId supplies the row layout, getViewHolder wraps the inflated
 * view once, and bindView reuses that holder to pass in the current and previous message.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ChatNoSupportTypeView;

/**
 * 不支持的会话类型
 */
public class NoSupportTypeAdapter extends BaseChatViewAdapter {

    @Override
    public void bindView(ViewHolder holder, ChatListModel model, ChatListModel lastModel, View convertView, ViewGroup parent, int position) {
        // The cast holds only for a holder made by this adapter's getViewHolder; a holder from any
        // other adapter would throw ClassCastException.
        NoSupportTextViewHolder vh = (NoSupportTextViewHolder) holder;

        vh.noSupportTextView.bind(model,lastModel);
    }

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new NoSupportTextViewHolder(convertView);
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        return model.getMsgType() == 0;
    }

    @Override
    public int getLayoutId(int viewType, int position) {
        return R.layout.communication_nosupporttext_view;
    }

    /**
     * 处理不支持的会话点击事件
     */
    @Override
    public boolean onItemClick(Context ctx, ChatListModel model) {
        // Returns false for every message, whatever its content.
        return false;
    }

    public class NoSupportTextViewHolder extends ViewHolder{
        public ChatNoSupportTypeView noSupportTextView;
        public NoSupportTextViewHolder(View convertView) {
            super(convertView);

            noSupportTextView = (ChatNoSupportTypeView)convertView.findViewById(R.id.no_support_text);
        }
    }
}
