/*
 * Holds one uploaded image's URL in a private field and implements KeepAttr.
 */
package com.baidu.newbridge.order.refund.view.upload;

import com.baidu.newbridge.utils.KeepAttr;

public class UploadImageData implements KeepAttr {

    private String url;

}
