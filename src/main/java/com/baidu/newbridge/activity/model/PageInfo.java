/*
 * Holds a page's log id, page id, page name and string parameters as a mutable bean with one
 * getter and one setter per field; it adds no behaviour of its own beyond being declared KeepAttr.
 */
package com.baidu.newbridge.activity.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.Map;

public class PageInfo implements KeepAttr {
    private String logId;
    private String pageId;
    private String pageName;
    private Map<String, String> pageParam;

    public String getLogId() {
        return logId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public Map<String, String> getPageParam() {
        return pageParam;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * The map is stored by reference, so later changes made by the caller show through
     * getPageParam.
     */
    public void setPageParam(Map<String, String> pageParam) {
        this.pageParam = pageParam;
    }
}
