/*
 * Declares an interface with no methods, so implementers owe no callbacks.
 */
package com.baidu.crm.customui.tab;

public interface OnDragCompeteListener {

}
