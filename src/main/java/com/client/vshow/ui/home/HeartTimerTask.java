/*
 * TimerTask that runs on the activity's heart timer thread and hands the network request to a
 * background runner instead of doing it on the timer thread.
 */
package com.client.vshow.ui.home;

import java.util.TimerTask;

/**
 * Heartbeat timer task. Each run queues the heart request and schedules the next run.
 */
class HeartTimerTask extends TimerTask {
    final RoomActivity activity;

    @Override
    public void run() {
        // Once destroyed is set, the chain stops because nothing reschedules it.
        if (!activity.destroyed) {
            activity.runInBackground(new AddHeartTask(this));
            // A TimerTask can be scheduled only once, so each run gets a new task through
            // scheduleHeartbeat.
            activity.scheduleHeartbeat();
        }
    }

    HeartTimerTask(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }
}
