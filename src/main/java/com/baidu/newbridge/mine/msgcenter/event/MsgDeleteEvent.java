/*
 * Event carrying one inquiry item that was deleted from a list.
 */
package com.baidu.newbridge.mine.msgcenter.event;

import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;

public class MsgDeleteEvent {

    /**
     * Returns null unless the public field was assigned.
     */
    public InquiryManagerItemModel getDeletedItem() {
        return deletedItem;
    }

    public InquiryManagerItemModel deletedItem;
}
