package com.baidu.tuan.core.dataservice.mapi.bean;

/** The common head of every MApi answer: error number and message, server time and log id. */
public class BaseNetBean implements KeepAttr {
    public int errno;
    public String msg;
    public String errmsg;
    public long timestamp;
    public long serverlogid;
}
