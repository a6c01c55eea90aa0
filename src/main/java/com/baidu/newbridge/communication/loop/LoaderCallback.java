package com.baidu.newbridge.communication.loop;

/**
 * Loader steps report through nextStepCallback; until setNextStepCallback is called, onResult
 * and notifyProgress do nothing.
 */
public abstract class LoaderCallback {
    public LoadNextStepCallback nextStepCallback;

    public void onResult(boolean success, Object response) {
        if (nextStepCallback != null) {
            nextStepCallback.onResult(success, response);
        }
    }

    public void notifyProgress(long current, long total, float progress) {
        if (nextStepCallback != null) {
            nextStepCallback.onProgress(current, total, progress);
        }
    }

    public void setNextStepCallback(LoadNextStepCallback nextStepCallback) {
        this.nextStepCallback = nextStepCallback;
    }

    public void onProgress(long current, long total, float progress) {}

    /**
     * Runs on LoaderTask's worker thread and must end with onResult, or the task stays busy
     * and later start calls are ignored.
     */
    public abstract void onRetry();

    public abstract void onSuccess(Object response);

    public abstract void onFailure(Object response);
}
