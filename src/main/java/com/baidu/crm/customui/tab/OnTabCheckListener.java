/*
 * Lets a listener veto a tab selection by returning true.
 */
package com.baidu.crm.customui.tab;

public interface OnTabCheckListener {
	boolean onTabCheck(String selectTag);
}
