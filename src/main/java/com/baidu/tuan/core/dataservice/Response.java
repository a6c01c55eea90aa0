package com.baidu.tuan.core.dataservice;

/** The answer to a {@link Request}: its result, or an error. */
public interface Response {
    Object result();

    Object error();
}
