/*
 * Click listener that closes the room by finishing the activity reached through its RoomHandler.
 */
package com.client.vshow.ui.home;

import android.view.View;

/**
 * Finishes the room when the load-failure dialog from code 1114 is confirmed.
 */
class LoadFailureCloseListener implements View.OnClickListener {

    final RoomHandler handler;

    LoadFailureCloseListener(RoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finish();
    }
}
