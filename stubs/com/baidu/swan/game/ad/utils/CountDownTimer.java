// Stand-in for com.baidu.swan.game.ad.utils.CountDownTimer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.utils;

public class CountDownTimer {
    public static class StatusListener {
        public void onTick(long millisUntilFinished) {
        }

        public void onStart() {
        }

        public void onFinish() {
        }

    }

    public void resume() {
    }

    public void pause() {
    }

    public void cancel() {
    }

    public void setStatusListener(Object p0) {
    }

    public void start() {
    }
}
