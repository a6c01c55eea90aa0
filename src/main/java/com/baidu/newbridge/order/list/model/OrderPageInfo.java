package com.baidu.newbridge.order.list.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Paging of the order list answer: the page given and the number of pages.
 */
public class OrderPageInfo implements KeepAttr {

    private int pageNum;

    private int totalPage;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
