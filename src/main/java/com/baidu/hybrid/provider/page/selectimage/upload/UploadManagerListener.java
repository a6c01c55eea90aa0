/*
 * Callbacks UploadManager makes for each image path: uploadWait when the image is queued,
 * uploading with a percentage, and uploadFinished with the response text, or an empty string on
 * failure.
 */
package com.baidu.hybrid.provider.page.selectimage.upload;

public interface UploadManagerListener {
    
    void uploadWait(String img);

    void uploading(String img, int progress);

    void uploadFinished(String img, String result);
}
