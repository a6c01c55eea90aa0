/*
 * A checked exception holding only the caller's message string, so callers must declare it or
 * catch it.
 */
package com.baidu.crm.customui.formmanager.manager.exception;

public class FormModelNullException extends Exception {
    public FormModelNullException(String errorMessage) {
        super(errorMessage);
    }
}
