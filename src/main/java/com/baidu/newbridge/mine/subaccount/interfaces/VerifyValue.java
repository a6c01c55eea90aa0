/*
 * Declares a single check that answers true or false for a value.
 */
package com.baidu.newbridge.mine.subaccount.interfaces;

public interface VerifyValue {

    boolean verify(Object validValue);
}
