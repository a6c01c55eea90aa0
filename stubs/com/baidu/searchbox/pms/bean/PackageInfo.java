// Stand-in for com.baidu.searchbox.pms.bean.PackageInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.pms.bean;

public class PackageInfo {

    public Object updateTime;

    public long rawId;

    public String channelId;

    public String packageName;

    public String md5;

    public Object createTime;

    public boolean name;

    public Object version;

    public long updateVersion;

    public boolean downloadUrl;

    public Object minHostVersion;

    public Object maxHostVersion;

    public boolean size;

    public Object wifi;

    public Object isSilence;

    public Object disable;

    public Object sign;

    public Object downloadOption;

    public boolean extraServer;

    public Object type;

    public boolean extraLocal;

    public Object filePath;

    public Object totalSize;

    public Object currentSize;

    public Object errNo;
}
