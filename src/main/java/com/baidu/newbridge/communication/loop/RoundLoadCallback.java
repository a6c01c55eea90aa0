package com.baidu.newbridge.communication.loop;

/**
 * Forwards each step to the outer callback, and drops it when there is none. onProgress2 is not
 * overridden, so progress is not forwarded.
 */
class RoundLoadCallback extends LoaderCallback {
    public RoundLoad roundLoad;

    @Override
    public void onLoad() {
        if (RoundLoad.getCallback(roundLoad) != null) {
            RoundLoad.getCallback(roundLoad).onLoad();
        }
    }

    @Override
    public void onSuccess2(Object response) {
        if (RoundLoad.getCallback(roundLoad) != null) {
            RoundLoad.getCallback(roundLoad).onSuccess2(response);
        }
    }

    @Override
    public void onFailure(Object response) {
        if (RoundLoad.getCallback(roundLoad) != null) {
            RoundLoad.getCallback(roundLoad).onFailure(response);
        }
    }
}
