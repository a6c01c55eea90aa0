package com.baidu.crm.te.share.listener;

import android.graphics.Bitmap;

/**
 * Both methods do nothing by default, and getScreenShot returns null unless overridden.
 */
public abstract class OnLongScreenShotListener {

    /**
     * 请求长截图
     * @param listener
     */
    public void requestBitmap(final OnGetBitMapListener listener) {
    }

    /**
     * 获取截屏，默认返回null
     *
     * @return
     */
    public Bitmap getScreenShot() {
        return null;
    }
}
