/*
 * Runs the camera scan loop on the main thread. It starts a DecodeThread and asks the camera
 * manager for a preview frame addressed to that thread's decode handler. It then reacts to the
 * decode_succeeded, decode_failed and restart_preview replies. The state field gates frame
 * requests: PREVIEW means one request is outstanding, SUCCESS means a result was delivered and
 * scanning waits for restartPreview, and DONE stops further requests after stop or
 * quitSynchronously. Results reach the registered OnDecodeListener together with the frame bitmap
 * that DecodeHandler attaches.
 */
package com.baidu.crm.scan.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.crm.scan.camera.CameraManager;
import com.baidu.crm.scan.view.ViewfinderBaseView;
import com.baidu.crm.scan.view.ViewfinderResultPointCallback;
import com.baidu.crm.te.scan.R;
import com.google.zxing.Result;

public final class CaptureActivityHandler extends Handler {
    /**
     * Called on this handler's thread for each decoded frame; while it is null, results are
     * dropped.
     */
    public OnDecodeListener decodeListener;
    public final DecodeThread decodeThread;
    public static final String logTag = CaptureActivityHandler.class.getSimpleName();
    public State state;

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    /**
     * 一个处理扫码和解码的handler
     */
    public CaptureActivityHandler(Context context, ViewfinderBaseView viewfinderView, int decodeMode) {
        decodeThread = new DecodeThread(context, this, decodeMode,
                new ViewfinderResultPointCallback(viewfinderView));
        decodeThread.start();
        // Starting from SUCCESS rather than PREVIEW lets the requestPreviewFrame call below pass
        // its state check and issue the first request.
        state = State.SUCCESS;

        // 立刻请求预览帧进行扫描来得到结果
        requestPreviewFrame();
    }

    /**
     * 停止解码，清空待处理的消息并停止相机预览。
     */
    public void stop() {
        // Setting DONE first makes a later decode_failed reply skip asking for a new frame.
        state = State.DONE;
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
        CameraManager.getInstance().stopPreview();
    }

    /**
     * 结束解码线程：退出它的 looper 并等它结束。stop 只是暂停，restartPreview 还会继续用这个线程；
     * 不再使用这个 handler 时调用本方法。
     */
    public void quitSynchronously() {
        state = State.DONE;
        try {
            // The decode handler is built as the thread starts, so the looper is quit once it
            // exists. A looper quit before loop() runs returns from loop() at once.
            while (decodeThread.getHandler() == null && decodeThread.isAlive()) {
                Thread.sleep(10L);
            }
            Handler threadHandler = decodeThread.getHandler();
            if (threadHandler != null) {
                threadHandler.getLooper().quit();
            }
            // join blocks the caller until the decode thread's loop has returned.
            decodeThread.join();
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller see the interruption; the pending
            // replies below are still removed.
            Thread.currentThread().interrupt();
        }
        // Replies the decode thread sent before it ended are dropped.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }

    public void restartPreview() {
        // Removing any queued restart, including the 50 ms retry posted by requestPreviewFrame,
        // keeps at most one restart pending.
        removeMessages(R.id.restart_preview);
        sendEmptyMessage(R.id.restart_preview);
    }

    public void setDecodeListener(OnDecodeListener listener) {
        decodeListener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            Log.d(logTag, "Got restart preview message");
            requestPreviewFrame();

        } else if (message.what == R.id.decode_succeeded) {
            Log.d(logTag, "Got decode succeeded message");
            // Leaving PREVIEW here means no new frame is requested until restartPreview runs.
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = bundle == null ? null :
                    (Bitmap) bundle.getParcelable("barcode_bitmap");
            if (decodeListener != null) {
                decodeListener.onDecodeResult((Result) message.obj, barcode);
            }

        } else if (message.what == R.id.decode_failed) {
            // The state stays PREVIEW, so failed frames chain straight into the next request until
            // a result arrives or stop sets DONE.
            if (state != State.DONE) {
                CameraManager.getInstance().requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
            }

        }
    }


    /**
     * 请求预览帧扫码来得到一个结果，解码线程未就绪时稍后重试
     */
    public final void requestPreviewFrame() {
        Handler threadHandler = decodeThread.getHandler();
        // The decode thread builds its handler only after it starts running, so a request made too
        // early is retried every 50 ms through restart_preview.
        if (threadHandler == null) {
            Message message = obtainMessage(R.id.restart_preview);
            sendMessageDelayed(message, 50L);
        } else {
            // Skipping the request while already in PREVIEW keeps a single frame request
            // outstanding; for example, restart_preview after a success moves SUCCESS to PREVIEW
            // and asks for one frame.
            if (state != State.PREVIEW) {
                state = State.PREVIEW;
                CameraManager.getInstance().requestPreviewFrame(threadHandler, R.id.decode);
            }
        }
    }

}
