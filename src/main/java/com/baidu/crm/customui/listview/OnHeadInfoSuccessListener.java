/*
 * Generic interface that declares no methods and does not use T.
 */
package com.baidu.crm.customui.listview;

public interface OnHeadInfoSuccessListener<T> {
}
