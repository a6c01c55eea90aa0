/*
 * Binds one dialog item to the channel that performs its share, so the dialog can resolve a
 * clicked item to a channel.
 */
package com.baidu.crm.te.share.data;

import com.baidu.crm.te.share.channel.BAShareBaseChannel;

public class BAShareModel {
    public BAShareItemViewData itemData;
    public BAShareBaseChannel channel;

    public BAShareBaseChannel getChannel() {
        return channel;
    }

    /**
     * Returns null when no item data is set, instead of failing on the missing item.
     */
    public BAShareData getShareData() {

        if (null != itemData) {
            return itemData.getData();
        }
        return null;
    }

    public BAShareItemViewData getItemData() {
        return itemData;
    }

    public void setChannel(BAShareBaseChannel channel) {
        this.channel = channel;
    }

    public void setItemData(BAShareItemViewData itemData) {
        this.itemData = itemData;
    }
}
