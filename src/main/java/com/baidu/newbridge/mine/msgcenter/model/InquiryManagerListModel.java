/*
 * One page of inquiry items for two paging interfaces. getDataList, getPageDataList and getMsgList
 * all return the same msgList. hasNextPage drives both hasNextPageData and isPageLoadAll.
 * getPageNum returns curPage, but getCurrentPage and getAllListCount always return 0, whatever
 * curPage and total hold.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.crm.customui.listview.page.IPageModel;
import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class InquiryManagerListModel implements Serializable, KeepAttr, PageDataLoader.PageData, IPageModel<InquiryManagerItemModel> {

    /**
     * Fixed so that serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = 3246616250895184561L;
    private int curPage;
    /**
     * Stored as a string and not parsed here.
     */
    private String lastDataTime;

    private List<InquiryManagerItemModel> msgList;
    private boolean hasNextPage;

    private int total;

    public int getCurPage() {
        return curPage;
    }

    /**
     * Raw List because PageData is implemented without a type argument.
     */
    @Override
    public List getDataList() {
        return msgList;
    }

    public String getLastDataTime() {
        return lastDataTime;
    }

    public List<InquiryManagerItemModel> getMsgList() {
        return msgList;
    }

    @Override
    public List<InquiryManagerItemModel> getPageDataList() {
        return msgList;
    }

    @Override
    public int getPageNum() {
        return curPage;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public boolean hasNextPageData() {
        return hasNextPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setLastDataTime(String lastDataTime) {
        this.lastDataTime = lastDataTime;
    }

    public void setMsgList(List<InquiryManagerItemModel> msgList) {
        this.msgList = msgList;
    }


    public void setTotal(int total) {
        this.total = total;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Always 0, even when total holds a count.
     */
    @Override
    public int getAllListCount() {
        return 0;
    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    /**
     * Always true; this model carries no failure state.
     */
    @Override
    public boolean isSuccess() {
        return true;
    }

    /**
     * Negation of hasNextPage: when hasNextPage is false, this returns true and the list counts as
     * fully loaded.
     */
    @Override
    public boolean isPageLoadAll() {
        return !hasNextPageData();
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
