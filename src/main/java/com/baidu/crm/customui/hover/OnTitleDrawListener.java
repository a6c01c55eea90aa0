/*
 * Empty interface declaring no methods or constants.
 */
package com.baidu.crm.customui.hover;

public interface OnTitleDrawListener {

}
