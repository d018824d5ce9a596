/*
 * Dismiss listener that passes songListPopup to the activity's dismissPopup every time that popup
 * closes.
 */
package com.client.vshow.ui.home;

import android.widget.PopupWindow;

/**
 * Runs the close handling for songListPopup however the popup was dismissed.
 */
class SongListDismissListener implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    SongListDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dismissPopup(activity.songListPopup);
    }
}
