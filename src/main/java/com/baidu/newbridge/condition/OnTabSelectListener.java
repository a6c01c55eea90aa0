package com.baidu.newbridge.condition;

/**
 * tab选中的回调
 */
public interface OnTabSelectListener {

    /**
     * tab选中
     *
     * @param key tab的key
     */
    void onTabSelected(String key);

    /**
     * 关闭tab
     */
    void onClose();
}
