/*
 * A checked exception that carries only a message. FormJavaTool.deepCopy throws it and catches it
 * at once when given a non-Serializable object.
 */
package com.baidu.crm.customui.formmanager.manager.exception;

public class ClassTypeErrorException extends Exception {
    public ClassTypeErrorException(String errorMessage) {
        super(errorMessage);
    }
}
