/*
 * Declares an empty interface; implementers take on no methods.
 */
package com.baidu.newbridge.communication.presenter;

public interface OnDataChangeListener {
}
