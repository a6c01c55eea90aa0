/*
 * Callback from one condition view, carrying its selected map and a reset flag.
 */
package com.baidu.newbridge.condition;

import java.util.Map;

/**
 * 选择某个区域view的回调
 */

public interface OnConditionViewSelectListener {

    void onConditionViewSelected(Map<String, BaseConditionModel> selectedConditions, boolean isReset);

}
