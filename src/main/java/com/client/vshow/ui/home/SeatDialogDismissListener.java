/*
 * Dismiss listener that calls dismiss on the dialog it is given, and skips the call when that
 * dialog is null. The activity reference is only stored.
 */
package com.client.vshow.ui.home;

import android.content.DialogInterface;

/**
 * Dismisses the dialog again on dismiss; the null check keeps a null argument from throwing.
 */
class SeatDialogDismissListener implements DialogInterface.OnDismissListener {
    final RoomActivity activity;

    SeatDialogDismissListener(RoomActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if ((null != dialog)) {
            dialog.dismiss();
        }
    }
}
