/*
 * Receives the saved photo's path after a capture; it may be null.
 */
package com.baidu.crm.scan.view;

public interface OnTakePicListener {
    void onSuccess(String filePath);
}
