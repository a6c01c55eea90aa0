/*
 * Generic interface whose type parameter T is used by no member.
 */
package com.baidu.crm.customui.baseview;

public interface Insertable<T> {
}
