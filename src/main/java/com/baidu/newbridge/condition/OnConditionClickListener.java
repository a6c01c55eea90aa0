package com.baidu.newbridge.condition;

/**
 * 条件view的点击监听
 */
public interface OnConditionClickListener {

}
