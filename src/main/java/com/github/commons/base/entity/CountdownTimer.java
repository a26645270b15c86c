package com.github.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls {@link #onTick()} after a delay, then once every period, until {@link #stop()}. With
 * onMainThread the ticks run on the main thread, otherwise on the timer's own thread.
 */
public abstract class CountdownTimer {
    private final boolean onMainThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Timer timer;

    public CountdownTimer(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    public abstract void onTick();

    public synchronized void start(long delay, long period) {
        stop();
        final Timer current = new Timer(true);
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!onMainThread) {
                    onTick();
                    return;
                }
                mainHandler.post(() -> {
                    // a tick queued before stop() is dropped
                    if (timer == current) {
                        onTick();
                    }
                });
            }
        }, delay, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
