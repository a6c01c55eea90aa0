package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * One page of the customer-call list of the message centre (answer of MessageCenterCallApi
 * requestCallList), handed to the call list's page loader as its page data.
 */
public class CustomerCallModel implements KeepAttr, PageDataLoader.PageData<CallMsgItemModel> {

    public List<CallMsgItemModel> list;

    public int pageNo;

    public boolean hasNext;

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public List<CallMsgItemModel> getDataList() {
        return list;
    }

    @Override
    public int getPageNum() {
        return pageNo;
    }

    @Override
    public boolean hasNextPageData() {
        return hasNext;
    }
}
