/*
 * Runs whenever sharePopup closes, by any route. The side button is made visible first, and then
 * sharePopup is passed to the activity's dismissPopup.
 */
package com.client.vshow.ui.home;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Brings the side button back, then runs the close handling for sharePopup.
 */
class ShareDismissListener implements PopupWindow.OnDismissListener {
    final RoomActivity activity;

    ShareDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        activity.sideButton.setVisibility(View.VISIBLE);
        activity.dismissPopup(activity.sharePopup);
    }
}
