package com.baidu.tuan.core.util;

/** Marks a class whose names must stay as they are (serialized by Gson). */
public interface NoProguard {
}
