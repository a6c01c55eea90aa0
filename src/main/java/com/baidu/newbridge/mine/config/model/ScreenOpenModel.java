/*
 * Describes one splash screen entry: its remote url, a ShowCountModel with day and per-day limits,
 * a showCount value, an int download state, and fileUrl for the local copy of the downloaded file.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 开屏广告
 */
public class ScreenOpenModel implements KeepAttr {
    /**
     * 开屏弹窗路径
     */
    private String url;
    // 单个弹窗显示的次数和时间配置
    private ShowCountModel openCount;
    // 显示次数
    private int showCount;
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

    public ShowCountModel getOpenCount() {
        return openCount;
    }

    public int getShowCount() {
        return showCount;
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

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
