/*
 * Declares the contract each form field implements: read, replace and validate its value.
 */
package com.baidu.newbridge.view.formview.interfaces;

public interface BaseForm {

    Object getValue();

    void updateValue(Object value);

    boolean checkValue();
}
