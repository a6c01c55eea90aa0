/*
 * Checked exception that only passes its detail message up to Exception.
 */
package com.baidu.topsaler.customui.formmanager.manager.exception;

public class ParameterPatternExceptionn extends Exception {
    public ParameterPatternExceptionn(String detailMessage) {
        super(detailMessage);
    }
}
