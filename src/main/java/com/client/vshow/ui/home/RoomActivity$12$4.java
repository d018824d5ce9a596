package com.client.vshow.ui.home;

import android.view.View;

/**
 * Finishes the room when the error dialog from code 1002 is confirmed.
 */
class RoomActivity$12$4 implements View.OnClickListener {

    final RoomActivity$12 handler;

    RoomActivity$12$4(RoomActivity$12 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finish();
    }
}
