/*
 * Lets a value object supply the text a form field shows for it.
 */
package com.baidu.newbridge.view.formview.model;

public interface FormDefaultData {

    String getFormText();
}
