/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.baidu.newbridge.order.list.filter;

public interface DismissListener {
    void dismiss();
}
