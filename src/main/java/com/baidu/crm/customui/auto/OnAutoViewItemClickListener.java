package com.baidu.crm.customui.auto;

/**
 * Empty interface declaring no methods, so implementing it adds no behaviour.
 */
public interface OnAutoViewItemClickListener {
}
