package com.baidu.crm.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.baidu.crm.scan.camera.CameraManager;
import com.baidu.crm.scan.decoding.DecodeThread;
import com.baidu.crm.te.scan.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera frame holding a QR code goes through the scan screen's decode thread (frame
 * turned to portrait, cut to the framing rect, read by zxing) and comes back as decode_succeeded
 * with the code's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ScanDecodeTest {
    private static final int W = 640; // landscape camera frame, as the preview delivers it
    private static final int H = 480;

    @Test
    public void previewFrameWithQrCodeIsDecodedToItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager.init(app);
        String text = "https://shop.example/item/42";

        final List<Message> replies = new ArrayList<>();
        Handler resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        };
        DecodeThread thread = new DecodeThread(app, resultHandler, 0, point -> { });
        thread.start();
        while (thread.getHandler() == null) {
            Thread.sleep(10);
        }

        Message.obtain(thread.getHandler(), R.id.decode, W, H, frameWithQrCode(text)).sendToTarget();
        long end = SystemClock.uptimeMillis() + 10000;
        while (replies.isEmpty() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, replies.size());
        assertEquals(R.id.decode_succeeded, replies.get(0).what);
        assertEquals(text, ((Result) replies.get(0).obj).getText());
        assertNotNull(replies.get(0).getData().getParcelable("barcode_bitmap"));
    }

    /**
     * An NV21 frame whose portrait view (the frame turned 90° clockwise, 480 wide and 640 high)
     * shows the code in the middle of the framing rect.
     */
    private static byte[] frameWithQrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180);
        byte[] frame = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xC8);
        java.util.Arrays.fill(frame, W * H, frame.length, (byte) 128);
        android.graphics.Rect rect = CameraManager.getInstance().getFramingRect();
        android.util.DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int centerCol = rect.centerX() * H / dm.widthPixels;
        int centerRow = rect.centerY() * W / dm.heightPixels;
        for (int r = 0; r < matrix.getHeight(); r++) {
            for (int c = 0; c < matrix.getWidth(); c++) {
                int row = centerRow - matrix.getHeight() / 2 + r;
                int col = centerCol - matrix.getWidth() / 2 + c;
                // portrait (row, col) comes from frame (x = row, y = H - 1 - col)
                frame[row + (H - 1 - col) * W] = matrix.get(c, r) ? (byte) 10 : (byte) 0xF0;
            }
        }
        return frame;
    }
}
