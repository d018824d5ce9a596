package com.client.vshow.ui.home;

import android.view.View;

/**
 * Finishes the room when the load-failure dialog from code 1114 is confirmed.
 */
class RoomActivity$12$2 implements View.OnClickListener {

    final RoomActivity$12 handler;

    RoomActivity$12$2(RoomActivity$12 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finish();
    }
}
