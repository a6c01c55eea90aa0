/*
 * Holds one page of system messages and adapts it to two paging interfaces,
 * PageDataLoader.PageData and IPageModel, so either list loader can read the same page. Both
 * data-list getters return the same msgList. getPageNum reads curPage, and hasNextPage drives both
 * hasNextPageData and its inverse isPageLoadAll.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.crm.customui.listview.page.IPageModel;
import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class SystemMsgListModel implements Serializable, KeepAttr, PageDataLoader.PageData, IPageModel<SystemItemModel> {
    private static final long serialVersionUID = 3246616250895184561L;

    private boolean hasNextPage;

    private int total;

    private int curPage;

    private List<SystemItemModel> msgList;

    private String lastDataTime;

    public int getCurPage() {
        return curPage;
    }

    @Override
    public List<SystemItemModel> getDataList() {
        return msgList;
    }

    public String getLastDataTime() {
        return lastDataTime;
    }

    public List<SystemItemModel> getMsgList() {
        return this.msgList;
    }

    @Override
    public List<SystemItemModel> getPageDataList() {
        return msgList;
    }

    @Override
    public int getPageNum() {
        return curPage;
    }

    public int getTotal() {
        return this.total;
    }

    @Override
    public boolean hasNextPageData() {
        return hasNextPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * Inverse of hasNextPage: when the server reports hasNextPage false, this returns true and the
     * loader treats the list as fully loaded.
     */
    @Override
    public boolean isPageLoadAll() {
        return !this.hasNextPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setLastDataTime(String lastDataTime) {
        this.lastDataTime = lastDataTime;
    }

    public void setMsgList(List<SystemItemModel> msgList) {
        this.msgList = msgList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Always reports success; this model carries no error state.
     */
    @Override
    public boolean isSuccess() {
        return true;
    }

    /**
     * Returns 0; the stored total is exposed only through getTotal.
     */
    @Override
    public int getAllListCount() {
        return 0;
    }

    @Override
    public int getCurrentPage() {
        return 0;
    }
}
