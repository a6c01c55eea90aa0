/*
 * Declares an empty interface with no methods.
 */
package com.baidu.crm.customui.recycle;

public interface OnPullDownCalcTopListener {
}
