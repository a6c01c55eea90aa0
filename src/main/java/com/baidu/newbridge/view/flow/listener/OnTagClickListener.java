/*
 * Two callbacks, onTagClick and onTagDelete, each passed a TagInfo.
 */
package com.baidu.newbridge.view.flow.listener;

import com.baidu.newbridge.view.flow.TagInfo;

public interface OnTagClickListener {
    void onTagClick(TagInfo info);

    // 删除模块
    void onTagDelete(TagInfo info);
}
