/*
 * Click listener whose only action is to dismiss activity.popupDialog, which must be non-null when
 * the click arrives.
 */
package com.client.vshow.ui.home;

import android.view.View;

/**
 * Click handler that only closes activity.popupDialog.
 */
class SeatCloseListener implements View.OnClickListener {
    final RoomActivity activity;

    @Override
    public void onClick(View view) {
        activity.popupDialog.dismiss();
    }

    SeatCloseListener(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
