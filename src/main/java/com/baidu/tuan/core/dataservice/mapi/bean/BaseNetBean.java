package com.baidu.tuan.core.dataservice.mapi.bean;

/** The common head of every MApi answer: error number and message, server time, log id, and its data. */
public class BaseNetBean<T> implements KeepAttr {
    public int errno;
    public String msg;
    public String errmsg;
    public long timestamp;
    public long serverlogid;
    public T data;
}
