package com.baidu.crm.scan.decoding;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * 扫码结果监听器
 */
public interface OnDecodeListener {
    /**
     * 扫码完成后回调
     * @param result 扫码结果
     * @param bitmap 扫码图片
     */
    void onDecodeResult(Result result, Bitmap bitmap);
}
