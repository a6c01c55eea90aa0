package com.baidu.tuan.core.dataservice.mapi.bean;

/** Marks a bean whose field names are the JSON names (Gson), kept as they are. */
public interface KeepAttr {
}
