/*
 * Counts down by posting itself to a Handler every tickInterval ms. Each run subtracts one
 * interval, reports the result to onTick and reschedules until nothing remains, then stop calls
 * onFinish. Time left is counted in ticks rather than read from the clock, except in restoreState.
 */
package vn.draririx.core.utils;

import android.os.Handler;

import java.io.Serializable;

public abstract class TimerCountdown implements Runnable {

    private final Handler handler = new Handler();

    private final long tickInterval;

    private long remaining;

    private long totalTime;

    private boolean running;

    public long getRemaining() {
        return remaining;
    }

    public boolean isRunning() {
        return running;
    }

    public TimerCountdown(long totalTime, long tickInterval) {
        this.totalTime = totalTime;
        this.tickInterval = tickInterval;
        remaining = totalTime;
    }

    public void restoreState(IntanceStateModel savedInstanceState) {
        // Elapsed wall time comes off the saved remainder: 60000 saved with 15000 elapsed resumes
        // at 45000. If it has all run out, stop fires onFinish at once. A lastTime of 0 or less
        // does nothing.
        if (savedInstanceState.lastTime > 0) {

            long currentTime = System.currentTimeMillis();

            long duration = currentTime - savedInstanceState.lastTime;

            if (duration >= savedInstanceState.lastRemain) {
                stop();
                return;
            }

            long newRemaining = savedInstanceState.lastRemain - duration;
            this.resumeFrom(newRemaining);

        }
    }

    public void setTotalTime(long newTime) {
        this.totalTime = newTime;
        remaining = newTime;
    }

    public void start() {
        running = true;
        handler.removeCallbacks(this);
        handler.postDelayed(this, tickInterval);
        remaining = totalTime;
        long lastTime = System.currentTimeMillis();
    }

    public void resumeFrom(long remaining) {
        this.start();
        // Set after start, because start resets remaining to totalTime.
        this.remaining = remaining;
    }

    public void stop() {
        remaining = 0;
        handler.removeCallbacks(this);
        running = false;
        onFinish();
    }

    @Override
    public void run() {
        if (isRunning()) {
            // 3000 total in 1000 steps gives onTick 2000, 1000 and 0, then onFinish; with 2500
            // total, the last tick reports -500.
            remaining -= tickInterval;
            onTick(remaining);
            if (remaining <= 0) {
                stop();
            } else {
                handler.postDelayed(this, tickInterval);
            }
        }
    }

    protected abstract void onFinish();

    public static final class IntanceStateModel implements Serializable {

        public long lastTime;
        public long lastRemain;
    }

    protected abstract void onTick(long remaining);
}
