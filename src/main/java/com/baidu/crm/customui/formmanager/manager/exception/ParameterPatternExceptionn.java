/*
 * A checked exception that passes only its message string up to Exception and stores no cause or
 * extra data.
 */
package com.baidu.crm.customui.formmanager.manager.exception;

public class ParameterPatternExceptionn extends Exception {
    public ParameterPatternExceptionn(String errorMessage) {
        super(errorMessage);
    }
}
