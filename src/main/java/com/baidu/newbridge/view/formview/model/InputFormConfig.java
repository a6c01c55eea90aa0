/*
 * Configures a text input field: hint, input type, a password flag, allowed digits and any number
 * of input filters. Filters are collected in a list as they are added and handed out as an array,
 * which is the form Android text widgets take. The view class paired with this config reads these
 * options when it builds itself.
 */
package com.baidu.newbridge.view.formview.model;

import android.text.InputFilter;

import java.util.ArrayList;

public class InputFormConfig extends BaseFormData {

    private String hint;

    /**
     * Starts at -1 until a type is set, so readers can tell an unset type from any real one.
     */
    private int inputType = -1;

    private boolean password;

    /**
     * Stays null until the first filter is added.
     */
    private ArrayList<InputFilter> inputFilters;

    private String digits;

    public InputFormConfig(String tag, String title) {
        super(tag, title);
    }

    /**
     * The list is created lazily; filters keep the order they were added in, and adding the same
     * filter twice keeps both.
     */
    public void addInputFilter(InputFilter inputFilter) {
        if (inputFilters == null) {
            inputFilters = new ArrayList<>();
        }
        inputFilters.add(inputFilter);
    }

    public String getDigits() {
        return digits;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Copies the list into a fresh array in insertion order, e.g. two filters give an array of
     * length 2; returns null, not an empty array, when none were added.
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

    public int getInputType() {
        return inputType;
    }

    /**
     * True only when at least one filter has been added.
     */
    public boolean hasInputFilter() {
        return inputFilters != null && inputFilters.size() != 0;
    }

    public boolean isPassword() {
        return password;
    }

    public void setDigits(String digits) {
        this.digits = digits;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }
}
