/*
 * Data for one tag: its layout rect, written by FlowLayoutUtils.getTagRects, plus name, id,
 * optional own view, preset width and type.
 */
package com.baidu.newbridge.view.flow;

import android.graphics.Rect;
import android.view.View;

public class TagInfo {

    public static final int TYPE_TAG_USER = 0;
    public static final int TYPE_TAG_SERVICE = 1;

    public Rect rect = new Rect();
    public String tagName;
    public String tagId;
    public View view;
    /**
     * 0 means the width is measured from the view, or falls back to 200.
     */
    public int width;
    public int type;
    /**
     * 该标签数据在数组中的位置
     */
    public int dataPosition = -1;

    public int childPosition;
}
