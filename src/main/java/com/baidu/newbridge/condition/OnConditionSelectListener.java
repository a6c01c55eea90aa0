/*
 * Callback that receives all chosen conditions, keyed by condition key.
 */
package com.baidu.newbridge.condition;

import java.util.Map;

/**
 * 选择条件view的回调
 */

public interface OnConditionSelectListener {

    void onConditionSelected(Map<String, BaseConditionModel> selectedConditions);
}
