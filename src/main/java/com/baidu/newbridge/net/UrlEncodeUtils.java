/*
 * One static helper around URLEncoder; a null input comes back as null.
 */
package com.baidu.newbridge.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query values as UTF-8.
 */
public class UrlEncodeUtils {

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Form encoding: "a b&c" becomes "a+b%26c", so spaces turn into plus signs, not %20.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback to the raw value is not reached
            // in practice.
            return value;
        }
    }
}
