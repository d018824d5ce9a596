package com.client.vshow.ui.home;

import android.view.View;

/**
 * Finishes the room when the load-failure dialog from code 8577 is confirmed.
 */
class RoomActivity$12$3 implements View.OnClickListener {

    final RoomActivity$12 handler;

    RoomActivity$12$3(RoomActivity$12 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finish();
    }
}
