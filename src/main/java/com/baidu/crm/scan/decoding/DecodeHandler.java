/*
 * Decodes camera preview frames on the decode thread's looper. Each decode message carries the
 * frame bytes in obj and its width and height in arg1 and arg2. The first width*height bytes are
 * turned a quarter turn, handed to the camera manager to build a luminance source, and decoded
 * with one reused MultiFormatReader. A hit goes to the result handler as decode_succeeded with the
 * Result and a rotated bitmap of the whole frame; a miss or any exception goes as decode_failed,
 * which makes the capture handler request the next frame.
 */
package com.baidu.crm.scan.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.crm.scan.camera.CameraManager;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.baidu.crm.te.scan.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

final class DecodeHandler extends Handler {

    public final MultiFormatReader multiFormatReader;
    public final Handler resultHandler;
    /**
     * Passed unchanged to buildLuminanceSource for every frame.
     */
    public int orientation;

    /**
     * 这里主要负责解码
     */
    public DecodeHandler(Context context, Handler resultHandler,
                  Hashtable<DecodeHintType, Object> hints, int orientation) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.resultHandler = resultHandler;
        this.orientation = orientation;
    }


    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            try {
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
            } catch (Exception e) {
                e.printStackTrace();
                // Replying on any exception keeps the frame loop going; without a reply the
                // capture handler would never request another frame.
                if (resultHandler != null) {
                    Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
                }
            }
        }
    }

    /**
     * 开始解码数据
     *
     * @param data   camera 预览的数据.
     * @param width  改图片的宽
     * @param height 改图片的高
     */
    public final void decodeFrame(byte[] data, int width, int height) {

        // Only the first width*height bytes, the luminance plane of an NV21 frame, are moved,
        // turning the image clockwise so source pixel (x, y) lands at row x, column height-1-y;
        // for width 4 and height 2, index 7 (x 3, y 1) goes to 3*2+2-1-1 = 6.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }

        Result rawResult = null;
        // 旋转后的数据宽高对调
        PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotatedData, height, width, orientation);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // 频繁的发生，但是忽略掉错误
        } finally {
            // Reset in finally so reader state from this frame does not carry into the next
            // decodeWithState call, whether or not it succeeded.
            multiFormatReader.reset();
        }

        Handler handler = resultHandler;
        if (rawResult != null) {
            // 发送 decode 结果
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null); // 将NV21 格式图片，以质量100压缩成Jpeg，并得到JPEG数据流
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            byte[] byteArray = stream.toByteArray();
            Bitmap createBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            Matrix matrix = new Matrix();
            // The bitmap is built from the unrotated frame, so turning it 90 degrees matches the
            // orientation the frame was decoded in.
            matrix.setRotate(90);
            createBitmap = Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), matrix, true);
            bundle.putParcelable("barcode_bitmap", createBitmap);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }

}
