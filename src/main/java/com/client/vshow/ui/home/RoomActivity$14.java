package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Runs the close handling for giftPopup however the popup was dismissed.
 */
class RoomActivity$14 implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    RoomActivity$14(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dismissPopup(activity.giftPopup);
    }
}
