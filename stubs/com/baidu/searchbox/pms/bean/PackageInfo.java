// Stand-in for the plugin package service's (PMS) package record (outside SDK): the fields the tree reads and writes.
package com.baidu.searchbox.pms.bean;

public class PackageInfo {
    public long rawId;
    public String channelId;
    public String packageName;
    public String name;
    public String md5;
    public String downloadUrl;
    public String size;
    public String sign;
    public String filePath;
    public String extraServer;
    public String extraLocal;
    public String minHostVersion;
    public String maxHostVersion;
    public long version;
    public long updateVersion;
    public long updateTime;
    public long createTime;
    public long totalSize;
    public long currentSize;
    public int isSilence;
    public int wifi;
    public int disable;
    public int downloadOption;
    public int type;
    public int errNo;
}
