/*
 * Query parameters that select one message by msgId and dispId, built on GetParams.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.net.GetParams;

public class MessageDetailParam extends GetParams {

    public String msgId;
    public String dispId;
}
