/*
 * Declares an empty public listener interface that has no methods.
 */
package com.baidu.crm.utils.device;

public interface OnOAIDListener{
}
