/*
 * Holds only a detail URL, which SystemItemModel.getMsgCardModel parses from a message's content.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MsgCardModel implements KeepAttr {

    public String detailUrl;
}
