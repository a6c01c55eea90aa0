/*
 * Describes one attached file by its type, icon address, display name and file address, each a
 * string exposed through plain getters and setters.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class AnnexItemModel implements KeepAttr {
    /**
     * 文件类型
     */
    private String ext;
    /**
     * 文件图标
     */
    private String extUrl;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件地址
     */
    private String url;


    /**
     * The file type string, kept separately from the icon address returned by getExtUrl.
     */
    public String getExt() {
        return ext;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The file's own address, as opposed to the icon address from getExtUrl.
     */
    public String getUrl() {
        return url;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
