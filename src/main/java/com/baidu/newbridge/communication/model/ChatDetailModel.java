/*
 * One page of chat messages for PageDataLoader, holding the message list, its page number and a
 * read message id, where getDataList returns the same list as getChatMsg.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailModel implements KeepAttr, PageDataLoader.PageData {

    private ArrayList<ChatListModel> chatMsg;

    private int pageNum;

    private String readMsgId;

    public ArrayList<ChatListModel> getChatMsg() {
        return chatMsg;
    }

    @Override
    public List getDataList() {
        return chatMsg;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    public String getReadMsgId() {
        return readMsgId;
    }

    public void setChatMsg(ArrayList<ChatListModel> chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setReadMsgId(String readMsgId) {
        this.readMsgId = readMsgId;
    }

    /**
     * Always returns true regardless of the list's size, even when it is empty.
     */
    @Override
    public boolean hasNextPageData() {
        return true;
    }

    /**
     * Also fixed at true, so failure is never signalled through this object.
     */
    @Override
    public boolean isSuccess() {
        return true;
    }
}
