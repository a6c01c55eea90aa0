/*
 * Declares a method-less interface that PointData stores as its listener type.
 */
package com.baidu.crm.customui.tab;

public interface OnPointStateChange {

}
