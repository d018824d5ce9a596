package com.client.vshow.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Broadcast receiver that shows the banner on any received broadcast. The intent contents are
 * ignored.
 */
class RoomActivity$28 extends BroadcastReceiver {
    final RoomActivity activity;


    @Override
    public void onReceive(Context context, Intent intent) {
        activity.banner.setVisibility(View.VISIBLE);
    }

    RoomActivity$28(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
