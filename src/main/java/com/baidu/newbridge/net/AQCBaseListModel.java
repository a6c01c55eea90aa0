/*
 * Wraps one page of a list response: Gson fills size, page and total from the keys "s", "p" and
 * "total", plus the item list. The IPageModel getters pass these values to the paging list view.
 * isPageLoadAll recomputes the loaded-all flag from them on every call, so a changed page or list
 * is always reflected.
 */
package com.baidu.newbridge.net;

import com.baidu.crm.customui.listview.page.IPageModel;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通用列表返回基础类
 */
public class AQCBaseListModel<T> implements KeepAttr, IPageModel<T> {

    /**
     * Page size, the number of items per page, read from JSON key "s".
     */
    @SerializedName("s")
    private int size;

    private int total;

    /**
     * Page number from JSON key "p"; the formula below treats the first page as 1.
     */
    @SerializedName("p")
    private int page;

    /**
     * Transient, so Gson neither reads nor writes it; it only holds the result of
     * calculateLoadAll.
     */
    private transient boolean isLoadAll;

    private List<T> list;

    /**
     * 计算是否加载完所有数据
     */
    public void calculateLoadAll() {
        int listSize = getList() == null ? 0 : getList().size();
        // When page, size and total are all 0 but items came back, the response carries no paging
        // data, so the list is treated as possibly having more pages.
        if (getPage() == 0 && getSize() == 0 &&
                getTotal() == 0 && !ListUtil.isEmpty(getList())) {
            isLoadAll = false;
        } else {
            // Items before this page plus this page's items, compared with total. Example: page 3,
            // size 20, 5 items, total 45 gives 40 + 5 = 45, so all are loaded; page 2 with the
            // same values gives 25, so more remain.
            isLoadAll = (getPage() - 1) * getSize() + listSize >= getTotal();
        }
    }

    /**
     * @return 数据总条数
     */
    public int getTotal() {
        return total;
    }

    /**
     * @param total 数据总条数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isLoadAll() {
        return isLoadAll;
    }

    public void setLoadAll(boolean loadAll) {
        isLoadAll = loadAll;
    }

    @Override
    public int getAllListCount() {
        return total;
    }

    @Override
    public int getCurrentPage() {
        return page;
    }

    @Override
    public List<T> getPageDataList() {
        return list;
    }

    @Override
    public boolean isPageLoadAll() {
        calculateLoadAll();
        return isLoadAll;
    }
}
