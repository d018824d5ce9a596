package com.client.vshow.ui.home;

import android.content.DialogInterface;

/**
 * Dismisses the dialog again on dismiss; the null check keeps a null argument from throwing.
 */
class RoomActivity$19 implements DialogInterface.OnDismissListener {
    final RoomActivity activity;

    RoomActivity$19(RoomActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if ((null != dialog)) {
            dialog.dismiss();
        }
    }
}
