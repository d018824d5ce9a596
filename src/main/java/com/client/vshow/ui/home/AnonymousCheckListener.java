/*
 * Listener that adds or removes the tar_p string at the head of chatOptions as the anonymous box
 * changes state, and switches the chat input hint to match.
 */
package com.client.vshow.ui.home;

import android.widget.CompoundButton;

import com.client.vshow.R;

/**
 * Keeps the tar_p entry in chatOptions in step with the anonymous checkbox.
 */
class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RoomActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Removes the first entry equal to tar_p, so in anonymous mode the dropdown starts
            // directly with user names.
            activity.chatOptions.remove(activity.getResources().getString(R.string.tar_p));
            activity.hideChatTargetHint();
        } else {
            // Inserted at index 0, which the position - 1 mapping in the target click handler
            // depends on.
            activity.chatOptions.add(0, activity.getResources().getString(R.string.tar_p));
            // The hint helpers also notify the target adapter, so the dropdown shows the changed
            // list.
            activity.showChatTargetHint();
        }
    }

    AnonymousCheckListener(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
