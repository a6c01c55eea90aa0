package com.baidu.crm.te.share.listener;

import android.graphics.Bitmap;

/**
 * Both methods do nothing by default, and getLongScreenShot returns null unless overridden.
 */
public abstract class OnLongScreenShotListener {

    /**
     * 请求长截图
     * @param listener
     */
    public void requestLongScreenShot(final OnGetBitMapListener listener) {
    }

    /**
     * 获取截屏，默认返回null
     *
     * @return
     */
    public Bitmap getLongScreenShot() {
        return null;
    }
}
