/*
 * Callback notified with a form field's value whenever it changes.
 */
package com.baidu.newbridge.view.formview.interfaces;

public interface OnDataChangeListener {

    void onChange(Object value);
}
