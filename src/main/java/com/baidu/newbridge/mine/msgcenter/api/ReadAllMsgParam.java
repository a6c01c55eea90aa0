/*
 * Body for marking messages read; the list starts empty so markAllRead can add types directly.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class ReadAllMsgParam implements KeepAttr {

    public List<Integer> msgTypeList;

    public ReadAllMsgParam() {
        this.msgTypeList = new ArrayList<>();
    }
}
