/*
 * Callbacks that FlowLayout fires when a tag is clicked and when one is deleted.
 */
package com.baidu.newbridge.view.flow;

public interface OnTagClickListener {

    void onTagClick(TagInfo tagInfo);

    void onTagDelete(TagInfo tagInfo);
}
