/*
 * Adds input filters to an EditText without dropping the ones it already has, and builds a length
 * filter that shows a toast when input reaches the limit.
 */
package com.baidu.crm.utils.function;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.crm.utils.toast.ToastUtil;

public class InputUtils {

    public static void addInputFilter(InputFilter newFilter, EditText editText) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters;
        if (filters == null) {
            newFilters = new InputFilter[]{newFilter};
        } else {
            // Existing filters are copied and the new one goes last, so it runs after them;
            // calling this twice adds two filters.
            newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[newFilters.length - 1] = newFilter;
        }
        editText.setFilters(newFilters);
    }

    public static void setMaxLengthWithToast(int maxLength, String tip, EditText editText) {
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Toasts in two cases: an insertion (dstart == dend) into a field already at or
                // over maxLength, e.g. typing into a full 10-char field, or a single input longer
                // than maxLength.
                if (dest.length() >= maxLength && (dstart == dend) && !TextUtils.isEmpty(tip)) {
                    ToastUtil.showToast(tip);
                } else if (source.length() > maxLength) {
                    ToastUtil.showToast(tip);
                }
                // Truncation is left to LengthFilter; the toast does not change what is accepted.
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        addInputFilter(filter, editText);
    }
}
