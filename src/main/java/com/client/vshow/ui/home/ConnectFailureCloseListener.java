/*
 * Click listener that finishes the room activity, reached through the RoomHandler it was built
 * with.
 */
package com.client.vshow.ui.home;

import android.view.View;

/**
 * Finishes the room when the load-failure dialog from code 8577 is confirmed.
 */
class ConnectFailureCloseListener implements View.OnClickListener {

    /**
     * Its activity field supplies the screen to finish.
     */
    final RoomHandler handler;

    ConnectFailureCloseListener(RoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finish();
    }
}
