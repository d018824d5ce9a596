/*
 * Back-button click handler for RoomActivity: each click drops the shared AppConfig connection and
 * then closes the room screen it was built for.
 */
package com.client.vshow.ui.home;

import android.view.View;

import com.client.vshow.app.AppConfig;

class RoomBackListener implements View.OnClickListener {
    final RoomActivity activity;

    RoomBackListener(final RoomActivity roomActivity) {
        super();
        this.activity = roomActivity;
    }

    /**
     * The shared AppConfig connection is disconnected before the activity finishes.
     */
    public void onClick(final View view) {
        AppConfig.disconnect();
        this.activity.finish();
    }
}
