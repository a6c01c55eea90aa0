/*
 * Gson-mapped entry for one splash resource: a download state code, a file URL and a URL, each
 * with a getter and setter. OpenScreenList holds these in its list.
 */
package com.baidu.crm.splash.model;

import com.google.gson.annotations.SerializedName;

public class ScreenOpenModel {

    @SerializedName("downloadState")
    public int downloadState;
    @SerializedName("fileUrl")
    public String fileUrl;
    @SerializedName("url")
    public String url;

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileUrl() {
        return fileUrl;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
