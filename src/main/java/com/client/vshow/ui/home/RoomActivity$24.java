package com.client.vshow.ui.home;

import android.view.View;

/**
 * Click handler that only closes activity.popupDialog.
 */
class RoomActivity$24 implements View.OnClickListener {
    final RoomActivity activity;

    @Override
    public void onClick(View view) {
        activity.popupDialog.dismiss();
    }

    RoomActivity$24(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
