/*
 * Kinds of text display or editing a page field can use, each with an int code.
 */
package com.baidu.newbridge.view.formview.model;

public enum FormLandPageType {

    TEXT_DISPLAY(0),
    TEXT_SINGLE_LINE(1),
    TEXT_MULTI_LINE(2),
    TEXT_DISPLAY_EDIT(3);

    /**
     * Codes run 0 to 3 in declaration order, e.g. TEXT_MULTI_LINE is 2.
     */
    public int value;

    FormLandPageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
