/*
 * Dismiss listener that forwards to RoomActivity.dismissPopup for the activity's privateChatPopup
 * field.
 */
package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Runs the close handling for privateChatPopup however the popup was dismissed.
 */
class ChatTargetDismissListener implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    ChatTargetDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        // The field is read when the popup closes, not captured when the listener is built.
        activity.dismissPopup(activity.privateChatPopup);
    }
}
