/*
 * Declares a public interface in the observe package with no methods.
 */
package com.baidu.crm.utils.observe;

public interface OnVerityListener {
}
