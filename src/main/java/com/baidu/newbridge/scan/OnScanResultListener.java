/*
 * Callback that receives the decoded text of one finished scan.
 */
package com.baidu.newbridge.scan;

/**
 * 扫码回调
 */
public interface OnScanResultListener {

    void onResult(String result);
}
