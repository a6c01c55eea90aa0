package com.baidu.crm.customui.tab;

/**
 * onPerformClick is true when the selection came from a click on the tab view.
 */
public interface OnTabSelectListener1 {
	void onTabSelected(String selectTag, boolean onPerformClick);
}
