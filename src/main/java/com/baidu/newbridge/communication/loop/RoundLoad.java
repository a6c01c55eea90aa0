/*
 * Each result is handed to loaderTask, then an empty message 0 is posted to handler after delay
 * milliseconds, which lets that handler start the next round.
 */
package com.baidu.newbridge.communication.loop;

import android.os.Handler;

public class RoundLoad implements LoadNextStepCallback {
    public int delay;
    public LoaderCallback callback;
    public LoaderTask loaderTask;
    public Handler handler;

    @Override
    public void onResult(boolean success, Object response) {
        if(loaderTask == null){
            return;
        }
        loaderTask.onResult(success,response);
        // A null handler throws here, after the result has already been passed on.
        handler.sendEmptyMessageDelayed(0,delay);
    }

    public static LoaderCallback getCallback(RoundLoad roundLoad) {
        return roundLoad.callback;
    }

    public static LoaderTask getLoaderTask(RoundLoad roundLoad) {
        return roundLoad.loaderTask;
    }

    @Override
    public void onProgress(long current, long total, float progress) {
    }
}
