package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Runs the close handling for privateChatPopup however the popup was dismissed.
 */
class RoomActivity$17 implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    RoomActivity$17(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        activity.dismissPopup(activity.privateChatPopup);
    }
}
