/*
 * Holds a total, a limit and a list of sub-accounts. It implements PageDataLoader.PageData by
 * handing that list out as its data list.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class SubAccountListModel implements PageDataLoader.PageData, KeepAttr {

    private int total;
    private int limit;
    private List<SubAccountItemData> info;

    /**
     * The PageData answers are fixed: page 0, no next page and success, no matter what total and
     * limit hold; none of them reads those two fields.
     */
    @Override
    public int getPageNum() {
        return 0;
    }

    @Override
    public List getDataList() {
        return info;
    }

    @Override
    public boolean hasNextPageData() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    public List<SubAccountItemData> getInfo() {
        return info;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotal() {
        return total;
    }

    public void setInfo(List<SubAccountItemData> info) {
        this.info = info;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
