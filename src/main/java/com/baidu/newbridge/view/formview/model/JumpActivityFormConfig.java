/*
 * Configures a field that shows text and reacts to a tap, typically to open another screen and
 * receive a value back. It carries the click listener, a hint and input filters; the view class
 * paired with it applies them. Filters are gathered in a lazily made list and returned as an array
 * in insertion order.
 */
package com.baidu.newbridge.view.formview.model;

import android.text.InputFilter;
import android.view.View;

import java.util.ArrayList;

public class JumpActivityFormConfig extends BaseFormData {

    /**
     * Applied by the view to the whole field, not just its text box.
     */
    private View.OnClickListener onClickListener;

    private String hint;

    private ArrayList<InputFilter> inputFilters;

    public JumpActivityFormConfig(String tag, String title) {
        super(tag, title);
    }

    /**
     * Creates the list on first use; duplicates are kept.
     */
    public void addInputFilter(InputFilter inputFilter) {
        if (inputFilters == null) {
            inputFilters = new ArrayList<>();
        }
        inputFilters.add(inputFilter);
    }

    public String getHint() {
        return hint;
    }

    /**
     * Returns null when no filter was added; otherwise a new array, e.g. three additions give
     * length 3 in the same order.
     */
    public InputFilter[] getInputFilter() {
        if (hasInputFilter()) {
            InputFilter[] temp = new InputFilter[inputFilters.size()];
            int index = 0;
            for (InputFilter filter : inputFilters) {
                temp[index] = filter;
                index++;
            }
            return temp;
        }
        return null;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean hasInputFilter() {
        return inputFilters != null && inputFilters.size() != 0;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
