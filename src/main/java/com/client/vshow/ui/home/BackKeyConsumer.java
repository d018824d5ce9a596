/*
 * Key listener for a dialog that swallows the first Back press and passes every other key, and
 * repeated Back events, on to the default handling.
 */
package com.client.vshow.ui.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyConsumer implements DialogInterface.OnKeyListener {
    final RoomActivity activity;

    BackKeyConsumer(final RoomActivity roomActivity) {
        super();
        this.activity = roomActivity;
    }

    public boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        // Consumes Back (key code 4) when it is not a repeat, so it cannot cancel the dialog.
        return keyCode == 4 && keyEvent.getRepeatCount() == 0;
    }
}
