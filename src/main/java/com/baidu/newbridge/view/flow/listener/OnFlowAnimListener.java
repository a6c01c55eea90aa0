/*
 * A single callback that receives one TagInfo when onAnimEnd fires.
 */
package com.baidu.newbridge.view.flow.listener;

import com.baidu.newbridge.view.flow.TagInfo;

public interface OnFlowAnimListener {
    void onAnimEnd(TagInfo info);
}
