package com.baidu.swan.apps.screenshot.capturelongscreen;

/**
 * 分享item点击回调
 */
public interface OnSwanAppShareItemClickListener {

    /**
     * 分享 item 点击
     */
    boolean onItemClick (SwanAppShareItem item);
}
