/*
 * Keeps an inserted piece of phone-number text only when all of it matches the pattern; otherwise
 * the insertion is dropped.
 */
package com.baidu.newbridge.mine.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框输入过滤：电话号码
 */
class PhoneNumberInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 只允许数字 *#+
        Pattern p = Pattern.compile("^[0-9]*|[\\*]*|[\\#]*|[\\+]*$");
        // The whole source must fit one alternative, so "12" or "##" passes, but "1#" does not.
        Matcher m = p.matcher(source);
        if (!m.matches()) {
            return "";
        }
        return null;
    }
}
