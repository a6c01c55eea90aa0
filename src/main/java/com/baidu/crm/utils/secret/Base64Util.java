package com.baidu.crm.utils.secret;

import android.util.Base64;

/**
 * Base64 text to bytes (standard alphabet, line breaks allowed).
 */
public class Base64Util {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
