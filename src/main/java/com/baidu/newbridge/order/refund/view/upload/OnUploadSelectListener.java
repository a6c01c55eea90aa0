package com.baidu.newbridge.order.refund.view.upload;

/**
 * The two choices of the upload dialog: pick an image or take a photo.
 */
public interface OnUploadSelectListener {

    void onPickImage();

    void onTakePhoto();

}
