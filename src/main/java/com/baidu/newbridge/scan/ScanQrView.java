/*
 * Supplies a scan overlay that allows choosing an image, shows a fixed button label and drawable,
 * and sends each decoded text to a new ScanHandlerManager. A null decode result only shows a
 * failure toast.
 */
package com.baidu.newbridge.scan;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.scan.overlay.normal.BaseScanQrCodeView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.scan.manager.ScanHandlerManager;
import com.google.zxing.Result;

import org.jetbrains.annotations.NotNull;

public final class ScanQrView extends BaseScanQrCodeView {

    public ScanQrView(@NonNull @NotNull Context context) {
        super(context);
    }

    @Override
    public void onClick() {
        //自定义点击事件
    }

    @Override
    public boolean isSupportSelectImage() {
        return true;
    }

    @Override
    public String getBtnText() {
        return "扫码";
    }

    @Override
    public int getBtnImageSelect() {
        return R.drawable.bg_scan_qrcode_selector;
    }

    @Override
    public int getBottomLayout() {
        return R.layout.scan_qr_view;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        if (rawResult == null) {
            ToastUtil.showToast("扫描失败");
            return;
        }
        // A fresh manager is built for every decode, so no handling state carries over from one
        // scan to the next.
        ScanHandlerManager manager = new ScanHandlerManager();
        manager.handleResult(context, rawResult.getText());
    }

}
