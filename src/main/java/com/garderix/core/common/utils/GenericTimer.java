/*
 * Runs a callback once after a fixed delay on a daemon Timer thread, and can be restarted to push
 * the deadline back.
 */
package com.garderix.core.common.utils;

import java.util.Timer;
import java.util.TimerTask;

public class GenericTimer {

    private final int intervalMillis;
    private final Runnable onTimeout;
    private Timer timer = null;

    private GenericTimer(int intervalMillis, Runnable onTimeout) {
        this.intervalMillis = intervalMillis;
        this.onTimeout = onTimeout;
    }

    public static GenericTimer buildSeconds(int intervalSeconds, Runnable onFinished) {
        // Converts seconds to milliseconds, e.g. 5 gives 5000.
        return new GenericTimer(intervalSeconds * 1000, onFinished);
    }

    public static GenericTimer buildMillis(int intervalMillis, Runnable onFinished) {
        return new GenericTimer(intervalMillis, onFinished);
    }

    /**
     * This is a generation counter: each task captures it at start and fires only if it is
     * unchanged, so a task from before a restart that still runs does nothing.
     */
    private volatile int currentValid = 0;

    public synchronized void start() {
        final int closureCurrentValid = currentValid;
        // The daemon thread means a pending timeout does not keep the JVM alive; each call
        // replaces the field, so cancel reaches only the newest timer.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (currentValid == closureCurrentValid) {
                    onTimeout.run();
                }
            }
        }, intervalMillis);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public synchronized void restart() {
        // Bumping the counter before cancelling also silences a task that is already running its
        // check.
        currentValid++;
        cancel();
        start();
    }
}
