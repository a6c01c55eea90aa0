package com.baidu.tuan.core.dataservice;

import com.baidu.tuan.core.util.WrapInputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** An input stream over a string (UTF-8) that gives the string back in toString. */
public class StringInputStream extends WrapInputStream {
    private final String str;

    public StringInputStream(String str) {
        this.str = str == null ? "" : str;
    }

    @Override
    public InputStream wrappedInputStream() {
        return new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return str;
    }
}
