/*
 * Checked exception for component metadata persistence failures; the Throwable constructor keeps
 * the underlying cause.
 */
package com.baidu.hybrid.compmanager.repository;

/**
 * comp's meta data persistence exception.
 * 
 */
public class CompPersistenceException extends Exception {

    public CompPersistenceException() {
    }

    public CompPersistenceException(Throwable t) {
        super(t);
    }

}
