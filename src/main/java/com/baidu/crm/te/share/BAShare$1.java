package com.baidu.crm.te.share;

import android.graphics.Bitmap;

import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.te.share.value.BAShareErrorCode;

/**
 * The fields must be set before a callback fires. A downloaded bitmap becomes the thumbnail of the
 * WeChat share, and a failed download reports SHARE_FAIL with category -100.
 */
class BAShare$1 extends OnImgDownloadListener {
    public BAShare outerShare;
    public String title;
    public String linkUrl;
    public String imageUrl;
    public int shareType;
    public String content;
    public String thumbUrl;
    public boolean isGif;

    @Override
    public void onDownloadSuccess(Bitmap bitmap) {
        outerShare.shareWeChat(title, content, shareType, linkUrl, imageUrl, thumbUrl, isGif, bitmap);
    }

    @Override
    public void onDownloadError() {
        if (outerShare.shareListener != null) {
            outerShare.shareListener.onShareError(-100,
                    BAShareErrorCode.SHARE_FAIL.getCode(),
                    BAShareErrorCode.SHARE_FAIL.getMsg());
        }
    }
}
