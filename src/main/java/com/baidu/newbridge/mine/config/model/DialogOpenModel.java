/*
 * Describes one operations popup: its remote url, the ShowCountModel holding its day and per-day
 * limits, an int download state, and fileUrl for the local copy of the downloaded file.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 运营弹窗类
 */
public class DialogOpenModel implements KeepAttr {

    /**
     * 弹窗路径
     */
    private String url;
    // 单个弹窗显示的次数和时间配置
    private ShowCountModel openCount;
    // 下载状态
    private int downloadState;
    /**
     * 文件下载到本地的路径
     */
    private String fileUrl;

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Returns the held reference itself, so changes made to its dates list show up in this model
     * too.
     */
    public ShowCountModel getOpenCount() {
        return openCount;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setOpenCount(ShowCountModel openCount) {
        this.openCount = openCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
