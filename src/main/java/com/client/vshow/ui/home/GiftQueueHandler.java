/*
 * Main-thread handler that the room's timed views report back to: finished gift icons, expired
 * entry banners and queue delays that count down. It changes RoomActivity's gift container, entry
 * queue container, gift view counter and the three queue delay fields. showEntryMessage adds to
 * firstQueueDelay before it posts here.
 */
package com.client.vshow.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.client.vshow.util.Logger;

/**
 * Timer handler for gift and queue views. Its codes are not the same as those handled by
 * RoomHandler, even where the numbers match, because each Handler only receives messages sent
 * to it.
 */
class GiftQueueHandler extends Handler {

    final RoomActivity activity;

    GiftQueueHandler(RoomActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's looper; RoomActivity
        // builds this handler in onCreate on the main thread.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Index 0 is the oldest gift view, so gift views leave in the order they were added.
            case GiftSurfaceView.MSG_GIFT_DONE: // 礼物队列中第一个礼物
                try {
                    // The check covers an already empty container, but the counter below is still
                    // decremented.
                    if (activity.giftContainer.getChildCount() > 0) {
                        activity.giftContainer.removeViewAt(0);
                        Logger.debug("==" + activity.giftViewCount);
                    }
                } catch (Exception ex) {
                    Logger.error(ex);
                }
                // Pairs with the increment in GiftImageCallback.
                activity.giftViewCount--;
                Logger.debug("--" + activity.giftViewCount);
                // Hides the gift info line for every finished gift, even when other gift views
                // remain.
                activity.giftInfoView.setVisibility(View.GONE);
                break;
            // Posted by showEntryMessage, which adds 2500 to firstQueueDelay first. Three banners
            // queued together expire at 2500, 5000 and 7500 ms, and each expiry takes one step
            // back off.
            case 36868:
                // Each queue delay drops by a fixed step and stops at zero. For example, 3000
                // becomes 500, then 0.
                if (activity.firstQueueDelay >= 2500L)
                    activity.firstQueueDelay = activity.firstQueueDelay - 2500L;
                else
                    activity.firstQueueDelay = 0L;

                try {
                    // Removes the oldest entry banner, so banners leave in the order they were
                    // added.
                    if (activity.firstQueueContainer.getChildCount() > 0) {
                        activity.firstQueueContainer.removeViewAt(0);
                    }
                } catch (Exception ex) {
                    Logger.error(ex);
                }
                break;
            // Same countdown with a 4000 step.
            case 36869:
                // Only the delay changes for this code; no view is removed here.
                if (activity.secondQueueDelay >= 4000L)
                    activity.secondQueueDelay = activity.secondQueueDelay - 4000L;
                else
                    activity.secondQueueDelay = 0L;
                break;
            // Same countdown with a 10000 step.
            case 36870:
                // Example: 25000 becomes 15000, then 5000, then 0.
                if (activity.thirdQueueDelay >= 10000L)
                    activity.thirdQueueDelay = activity.thirdQueueDelay - 10000L;
                else
                    activity.thirdQueueDelay = 0L;
                break;
        }
    }
}
