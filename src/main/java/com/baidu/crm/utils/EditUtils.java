/*
 * Creates an InputFilter that rejects any typed or pasted chunk containing a surrogate character,
 * as emoji outside the basic plane are, or a character of type OTHER_SYMBOL, and shows a toast
 * built from the given tip. Returning an empty string drops the whole inserted chunk, not just the
 * offending character; returning source keeps the input as typed.
 */
package com.baidu.crm.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.baidu.crm.utils.toast.ToastUtil;

public class EditUtils {

    public static InputFilter createSpecialCharFilter(final String tip) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE ||
                            type == Character.OTHER_SYMBOL) {
                        ToastUtil.showLongToast(tip + "不能包含特殊符号");
                        return "";
                    }
                }
                return source;
            }
        };
    }

}
