/*
 * Reports a selected tab and whether a tap caused it.
 */
package com.baidu.crm.customui.tab;

public interface OnTabSelectClickAwareListener {
	void onTabSelected(String selectTag, boolean onPerformClick);
}
