/*
 * Click handler on the anonymous checkbox that rewrites the visible target label from the box's
 * state. Any user chosen as target before is replaced by the default label for that state.
 */
package com.client.vshow.ui.home;

import android.view.View;

import com.client.vshow.R;

/**
 * Click handler that resets the target label to match the anonymous checkbox.
 */
class AnonymousClickListener implements View.OnClickListener {
    final RoomActivity activity;

    @Override
    public void onClick(View view) {
        // Checked shows tar_s, unchecked shows tar_p.
        if (activity.chatAnonymous.isChecked()) {
            activity.chatTargetView.setText(activity.getResources().getString(R.string.tar_s));
        } else {
            activity.chatTargetView.setText(activity.getResources().getString(R.string.tar_p));
        }
    }

    AnonymousClickListener(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
