/*
 * A single callback that passes an int position together with its TagInfo.
 */
package com.baidu.newbridge.view.flow.listener;

import com.baidu.newbridge.view.flow.TagInfo;

public interface OnGetTagListener {
    void onGetTag(int position, TagInfo tagInfo);
}
