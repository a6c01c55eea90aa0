/*
 * Abstract base for message list adapters over inquiry items that stores the delete and item-click
 * listeners for subclasses to call from their rows. Both listener types belong to
 * MessageCenterListAdapter, and each field stays null until its setter is called.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

import android.content.Context;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;

import java.util.List;

/**
 * desc:消息列表的adapter
 */
public abstract class BaseMsgListAdapter extends BridgeBaseAdapter<InquiryManagerItemModel> {

    /**
     * Public and null until setOnDeleteItemListener runs, so callers must check it before use.
     */
    public MessageCenterListAdapter.OnDeleteItemListener deleteItemListener;
    public MessageCenterListAdapter.OnMsgItemClickListener msgItemClickListener;

    public BaseMsgListAdapter(Context context, List<InquiryManagerItemModel> list) {
        super(context, list);
    }

    public void setOnDeleteItemListener(MessageCenterListAdapter.OnDeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    public void setOnMsgItemClickListener(MessageCenterListAdapter.OnMsgItemClickListener msgItemClickListener) {
        this.msgItemClickListener = msgItemClickListener;
    }
}
