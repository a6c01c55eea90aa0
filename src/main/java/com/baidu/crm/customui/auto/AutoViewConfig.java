/*
 * Spacing holder whose public fields are set per instance from ScreenUtil.dp2px: 10 for horizontal
 * and 5 for vertical.
 */
package com.baidu.crm.customui.auto;

import com.baidu.crm.utils.ScreenUtil;

public class AutoViewConfig {
    public int horizontalSpacing = ScreenUtil.dp2px(10.0F);
    public int verticalSpacing = ScreenUtil.dp2px(5.0F);
}
