/*
 * Provides two InputFilter factories that reject emoji-like input. Each filter shows a toast and
 * returns an empty string to drop the whole insertion, or returns null to accept it unchanged.
 */
package com.baidu.newbridge.mine.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.baidu.crm.utils.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterUtils {
    public static InputFilter createEmojiFilter() {
        InputFilter emojiFilter = new InputFilter() {
            public Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // The match runs over the whole source rather than only start..end, so a matching
                // char anywhere in source rejects the insertion.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast("不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        return emojiFilter;
    }

    public static InputFilter createSurrogateFilter() {
        InputFilter surrogateFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Checks each inserted char. Any surrogate half rejects the input, so every
                // supplementary-plane character is refused, not only emoji, as is any BMP char in
                // category OTHER_SYMBOL.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        ToastUtil.showToast("不支持输入表情");
                        return "";
                    }
                }
                return null;
            }
        };
        return surrogateFilter;
    }

}
