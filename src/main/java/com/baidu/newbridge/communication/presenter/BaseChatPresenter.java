package com.baidu.newbridge.communication.presenter;

import android.content.Context;

import com.baidu.newbridge.communication.adapter.detail.ChatListAdapter;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.view.ChatListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the messages of one chat and shows them in the chat list; subclasses load and send them.
 * readState and reply are handed back to the session list when the chat closes.
 */
public abstract class BaseChatPresenter {

    public Context context;
    public List<ChatListModel> messageList = new ArrayList<>();
    public ChatListAdapter adapter;
    public ChatListView listView;
    private boolean readState;
    private boolean reply;

    public BaseChatPresenter(Context context, SessionListModel session, ChatListView listView) {
        this.context = context;
        this.listView = listView;
        adapter = new ChatListAdapter(context, session, messageList, this);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * The quote link of an inquiry tip: asks the buyer for the purchase need.
     */
    public abstract void quotePrice(ChatListModel model);

    /**
     * Sends a message whose send or upload failed once more.
     */
    public abstract void retryMessage(int msgType, String content, ChatListModel model);

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A message the seller sends goes at the end and the list follows it.
     */
    public void addToView(ChatListModel model) {
        messageList.add(model);
        refreshList();
        scrollToBottom();
    }

    /**
     * A page of older messages (or the unsent ones restored) goes before those shown.
     */
    public void showMessages(List<ChatListModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        messageList.addAll(0, list);
        refreshList();
    }

    /**
     * A banner above the list appeared: keep the newest message in sight.
     */
    public void updateHeader() {
        scrollToBottom();
    }

    public void setHasMore(boolean hasMore) {
        if (listView != null) {
            listView.setHasMore(hasMore);
        }
    }

    /**
     * After a page of count older messages was put on top, the row that was first stays in place.
     */
    public void updateCount(int count) {
        if (listView != null) {
            listView.selectPosition(count);
        }
    }

    public void scrollToBottom() {
        if (listView != null) {
            listView.setIsScrollBottom(true);
            listView.requestLayout();
        }
    }

    public boolean getReadState() {
        return readState;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }

    public boolean getReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }
}
