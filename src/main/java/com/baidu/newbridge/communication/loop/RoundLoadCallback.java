package com.baidu.newbridge.communication.loop;

/**
 * Forwards each step to the outer callback, and drops it when there is none. onProgress is not
 * overridden, so progress is not forwarded.
 */
class RoundLoadCallback extends LoaderCallback {
    public RoundLoad roundLoad;

    @Override
    public void onRetry() {
        if (RoundLoad.getCallback(roundLoad) != null) {
            RoundLoad.getCallback(roundLoad).onRetry();
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (RoundLoad.getCallback(roundLoad) != null) {
            RoundLoad.getCallback(roundLoad).onSuccess(response);
        }
    }

    @Override
    public void onFailure(Object response) {
        if (RoundLoad.getCallback(roundLoad) != null) {
            RoundLoad.getCallback(roundLoad).onFailure(response);
        }
    }
}
