/*
 * Dismiss listener whose only action is RoomActivity.restoreGiftPanel, which hides the gift target
 * list and shows the bottom bar again.
 */
package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Restores the gift panel whenever the popup it is attached to closes.
 */
class PayOptionDismissListener implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    PayOptionDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.restoreGiftPanel();
    }
}
