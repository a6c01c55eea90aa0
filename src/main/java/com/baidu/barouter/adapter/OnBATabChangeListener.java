/*
 * Callback that receives the tag of the newly selected tab.
 */
package com.baidu.barouter.adapter;

public interface OnBATabChangeListener {
    public void onTabChanged(String tag);
}
