/*
 * Receiver that makes the room activity's banner view visible each time it fires. Nothing here
 * hides the banner again.
 */
package com.client.vshow.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Broadcast receiver that shows the banner on any received broadcast. The intent contents are
 * ignored.
 */
class BannerReceiver extends BroadcastReceiver {
    final RoomActivity activity;


    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver registered on a context runs onReceive on the main thread, so touching the
        // view here is allowed.
        activity.banner.setVisibility(View.VISIBLE);
    }

    BannerReceiver(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
