/*
 * Dismiss listener that calls RoomActivity.dismissPopup with the activity's giftPopup field.
 */
package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Runs the close handling for giftPopup however the popup was dismissed.
 */
class GiftPopupDismissListener implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    GiftPopupDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The field is read when the popup closes.
        activity.dismissPopup(activity.giftPopup);
    }
}
