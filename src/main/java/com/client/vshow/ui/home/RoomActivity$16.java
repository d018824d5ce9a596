package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Runs the close handling for songListPopup however the popup was dismissed.
 */
class RoomActivity$16 implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    RoomActivity$16(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dismissPopup(activity.songListPopup);
    }
}
