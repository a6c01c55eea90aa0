package com.baidu.crm.customui.scrollview;

/**
 * 滚动监听回调接口
 */
public interface OnSmartScrollChangedListener {

    /**
     * 回到顶部回调
     */
    void onScrollToTop();

    /**
     * 到达底部回调
     */
    void onScrollToBottom();

}
