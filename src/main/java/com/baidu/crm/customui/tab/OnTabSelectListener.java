/*
 * Declares one callback that receives the selected tab's string tag.
 */
package com.baidu.crm.customui.tab;

public interface OnTabSelectListener {

    void onTabSelected(String tag);
}
