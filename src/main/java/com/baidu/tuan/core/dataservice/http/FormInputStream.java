/*
 * Builds a form-encoded request body from name/value pairs. toString joins name=value pairs with
 * '&', each URL-encoded in the chosen charset, and wrappedInputStream serves those bytes. The
 * pairs list is held, not copied, so later changes to it show in the next encoding. setForm also
 * nulls the inherited wrapped field, so a stream made from the old pairs is dropped.
 */
package com.baidu.tuan.core.dataservice.http;

import com.baidu.tuan.core.util.WrapInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** An application/x-www-form-urlencoded body built from name/value pairs. */
public class FormInputStream extends WrapInputStream {
    public static final String DEFAULT_CHARSET = "UTF-8";

    private List<NameValuePair> form;
    private final String charset;

    /** Pairs from "name1", "value1", "name2", "value2", ... */
    public static List<NameValuePair> buildPairs(String... params) {
        List<NameValuePair> list = new ArrayList<>();
        if (params != null) {
            // Pairs are taken two at a time, and a trailing name with no value is dropped.
            // Example: ("a", "1", "b") gives only a=1.
            for (int i = 0; i + 1 < params.length; i += 2) {
                list.add(new BasicNameValuePair(params[i], params[i + 1]));
            }
        }
        return list;
    }

    public FormInputStream(List<NameValuePair> form, String charset) {
        this.form = form == null ? new ArrayList<NameValuePair>() : form;
        // A null charset falls back to UTF-8; an unknown charset shows up only when encoding.
        this.charset = charset == null ? DEFAULT_CHARSET : charset;
    }

    public FormInputStream(List<NameValuePair> form) {
        this(form, DEFAULT_CHARSET);
    }

    public FormInputStream(String... params) {
        this(buildPairs(params), DEFAULT_CHARSET);
    }

    public List<NameValuePair> form() {
        return form;
    }

    public void setForm(List<NameValuePair> form) {
        this.form = form == null ? new ArrayList<NameValuePair>() : form;
        this.wrapped = null;
    }

    public String charset() {
        return charset;
    }

    @Override
    public InputStream wrappedInputStream() {
        try {
            return new ByteArrayInputStream(toString().getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            // With an unsupported charset, the same text is encoded with the platform's default
            // encoding.
            return new ByteArrayInputStream(toString().getBytes());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : form) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // A null value encodes as an empty value, so ("q", null) gives "q=". URLEncoder
                // writes a space as '+'.
                sb.append(URLEncoder.encode(p.getName(), charset)).append('=')
                        .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), charset));
            } catch (UnsupportedEncodingException e) {
                // If the charset is unknown, the pair is written unencoded, and a null value then
                // appears as the text null.
                sb.append(p.getName()).append('=').append(p.getValue());
            }
        }
        return sb.toString();
    }
}
