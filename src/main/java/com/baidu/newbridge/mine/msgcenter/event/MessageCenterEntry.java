/*
 * Adapts a message-center API result to the page loader as a single page. getDataList reads the
 * list from the payload returned by getData, not from this instance's own msgList. getPageNum
 * always reports 0 and hasNextPageData always reports false, so no further page is ever requested.
 */
package com.baidu.newbridge.mine.msgcenter.event;

import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.mine.msgcenter.model.MessageCenterListModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class MessageCenterEntry extends UniApiResultGateway<MessageCenterEntry> implements Serializable, KeepAttr, PageDataLoader.PageData<MessageCenterListModel> {

    private List<MessageCenterListModel> msgList;

    /**
     * Requires getData() to be non-null, since its list is dereferenced directly.
     */
    @Override
    public List<MessageCenterListModel> getDataList() {
        return getData().getMsgList();
    }


    public List<MessageCenterListModel> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageCenterListModel> msgList) {
        this.msgList = msgList;
    }


    /**
     * A fixed 0 whatever the payload holds.
     */
    @Override
    public int getPageNum() {
        return 0;
    }

    @Override
    public boolean hasNextPageData() {
        return false;
    }
}
