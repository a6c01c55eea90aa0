// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultQRCodeImpl (the mini-program engine, not in the tree): only the members the tree uses.
// Draws the QR code with ZXing.
package com.baidu.swan.apps.adaptation.implementation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppQRCode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class DefaultQRCodeImpl implements ISwanAppQRCode {
    @Override
    public Bitmap createQRCode(String text, int width, int height) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
