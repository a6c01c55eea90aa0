// Stand-in for com.baidu.swan.game.ad.utils.CountDownTimer (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.utils;

import android.os.Handler;
import android.os.Looper;

/** A count-down on the main thread that can pause and resume; the listener hears start, each tick and the end. */
public class CountDownTimer {
    public static class StatusListener {
        public void onTick(long millisUntilFinished) {
        }

        public void onStart() {
        }

        public void onFinish() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long remaining;
    private boolean running;
    private StatusListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= interval;
            if (remaining <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(remaining);
            }
            handler.postDelayed(this, interval);
        }
    };

    public CountDownTimer(long millisInFuture, long interval) {
        this.remaining = millisInFuture;
        this.interval = interval;
    }

    public CountDownTimer setStatusListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (listener != null) {
            listener.onStart();
        }
        resume();
    }

    public void resume() {
        if (!running && remaining > 0) {
            running = true;
            handler.postDelayed(tick, interval);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        pause();
        remaining = 0;
    }
}
