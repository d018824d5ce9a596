/*
 * Click listener that closes the room screen by finishing the activity held by its RoomHandler.
 */
package com.client.vshow.ui.home;

import android.view.View;

/**
 * Finishes the room when the error dialog from code 1002 is confirmed.
 */
class ErrorCloseListener implements View.OnClickListener {

    final RoomHandler handler;

    ErrorCloseListener(RoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finish();
    }
}
