/*
 * Holder that pairs a single share channel with one object, exposed through a public field plus a
 * getter and setter.
 */
package com.baidu.crm.te.share.data;

import com.baidu.crm.te.share.channel.BAShareBaseChannel;

public class BAShareChannelModel {
    public BAShareBaseChannel channel;

    public BAShareBaseChannel getChannel() {
        return channel;
    }

    public void setChannel(BAShareBaseChannel channel) {
        this.channel = channel;
    }
}
