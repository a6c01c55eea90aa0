package com.baidu.crm.utils.function;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.crm.utils.toast.ToastUtil;

public class InputUtils {

    /**
     * Appends instead of replacing, so filters already on the EditText stay and run before this
     * one. A null array becomes a one-element array.
     */
    public static void addInputFilter(InputFilter newFilter, EditText editText) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters;
        if (filters == null) {
            newFilters = new InputFilter[]{newFilter};
        } else {
            newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[newFilters.length - 1] = newFilter;
        }
        editText.setFilters(newFilters);
    }

    public static void setMaxLengthWithToast(int maxLength, String tip, EditText editText) {
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
                // Toasts when the field is already full and the edit is a pure insertion (empty
                // replaced range), or when the incoming text alone exceeds maxLength. LengthFilter
                // still does the truncation.
                if (spanned.length() >= maxLength && (i3 == i4) && !TextUtils.isEmpty(tip)) {
                    ToastUtil.showToast(tip);
                } else if (charSequence.length() > maxLength) {
                    ToastUtil.showToast(tip);
                }
                return super.filter(charSequence, i, i2, spanned, i3, i4);
            }
        };
        addInputFilter(filter, editText);
    }
}
