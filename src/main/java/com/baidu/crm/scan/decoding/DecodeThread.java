/*
 * Hosts the looper that DecodeHandler runs on and assembles the zxing hints it decodes with. Mode
 * 1 leaves out the character set hint, any other mode sets UTF-8, and every mode adds the result
 * point callback. getHandler returns null until run has built the handler, which is why callers
 * poll it.
 */
package com.baidu.crm.scan.decoding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {
    public final Hashtable<DecodeHintType, Object> hints;
    public Context context;
    public Handler resultHandler;
    public Handler decodeHandler;
    public int decodeMode;


    /**
     * 需要一个handler在消息传递的时候
     */
    public DecodeThread(Context context, Handler resultHandler,
                        int decodeMode, ResultPointCallback resultPointCallback) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.decodeMode = decodeMode;
        new CountDownLatch(1);
        hints = new Hashtable<DecodeHintType, Object>(3);
        if (decodeMode == 1) {
            // 这里构建的提示不会加入 hints
            Map<DecodeHintType, Boolean> map = new HashMap<DecodeHintType, Boolean>();
            map.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        } else {
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    public Handler getHandler() {
        return decodeHandler;
    }

    @Override
    public void run() {
        // prepare must come before the handler is created so the handler binds to this thread's
        // looper; loop then blocks until quitSynchronously quits it.
        Looper.prepare();
        decodeHandler = new DecodeHandler(context, resultHandler, hints, decodeMode);
        Looper.loop();
    }

}
