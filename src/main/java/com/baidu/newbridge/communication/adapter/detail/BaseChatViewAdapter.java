package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.newbridge.communication.model.ChatListModel;

public abstract class BaseChatViewAdapter {
    public ChatListAdapter adapter;

    public BaseChatViewAdapter() {
    }

    public void setAdapter2(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType);

    public abstract void bindView(ViewHolder holder, ChatListModel item,
                                  ChatListModel pre, View convertView, ViewGroup parent, int viewType);

    public abstract int getLayoutId(int position, int viewType);

    public abstract boolean matchesModel(ChatListModel model);

    public abstract boolean handleClick(Context context, ChatListModel model);

    public class ViewHolder {

        public ViewHolder(View convertView) {
        }

    }
}
