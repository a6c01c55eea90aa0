/*
 * Defines what every chat message renderer must supply: a layout id, a holder built over the
 * inflated row view, a binding step, a test for which messages it renders, and a tap handler.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.newbridge.communication.model.ChatListModel;

public abstract class BaseChatViewAdapter {
    /**
     * Set through setListAdapter and null until then. Subclasses such as ChatInquiryTipAdapter
     * hand it on to their views while binding.
     */
    public ChatListAdapter listAdapter;

    public BaseChatViewAdapter() {
    }

    public void setListAdapter(ChatListAdapter adapter) {
        this.listAdapter = adapter;
    }

    public abstract Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType);

    public abstract void bindView(ViewHolder holder, ChatListModel item,
                                  ChatListModel pre, View convertView, ViewGroup parent, int viewType);

    public abstract int getLayoutId(int position, int viewType);

    public abstract boolean isMatch(ChatListModel model);

    public abstract boolean onItemClick(Context context, ChatListModel model);

    public class ViewHolder {

        public ViewHolder(View convertView) {
        }

    }
}
