/*
 * Returns the text with every non-overlapping occurrence of the keyword coloured; null text or an
 * empty keyword gives plain text.
 */
package com.baidu.newbridge.contact.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Search results: the text with each occurrence of the keyword shown in the given colour.
 */
public class FindUtils {

    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || TextUtils.isEmpty(keyword)) {
            return span;
        }
        int from = text.indexOf(keyword);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap: "aaa" with keyword
            // "aa" colours only 0..2.
            from = text.indexOf(keyword, from + keyword.length());
        }
        return span;
    }
}
