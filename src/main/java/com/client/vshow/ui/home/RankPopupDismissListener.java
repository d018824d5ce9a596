/*
 * Dismiss listener that calls RoomActivity.dismissPopup with whatever rankPopup holds when the
 * popup closes.
 */
package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Runs the close handling for rankPopup however the popup was dismissed.
 */
class RankPopupDismissListener implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    RankPopupDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dismissPopup(activity.rankPopup);
    }
}
