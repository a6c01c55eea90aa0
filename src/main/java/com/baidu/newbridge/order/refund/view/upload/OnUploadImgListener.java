/*
 * Base callback for image tiles; its empty defaults let subclasses override only the events they
 * need.
 */
package com.baidu.newbridge.order.refund.view.upload;

public abstract class OnUploadImgListener {

    public void onImgChanged() {

    }

    public void onImgRemoved() {

    }
}
