/*
 * Declares an empty interface with no methods to implement.
 */
package com.baidu.crm.scan.listener;

public interface OnImageSelectListener {
}
