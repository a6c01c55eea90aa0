package com.baidu.newbridge.order.refund.view.upload;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Answer of the image upload: the address of the stored image.
 */
public class UploadImgModel implements KeepAttr {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
