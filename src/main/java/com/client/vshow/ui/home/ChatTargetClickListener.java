/*
 * Item click handler for the chat target dropdown. It shows the chosen label, maps the clicked
 * position to a user id in chatTargetIds and closes the dropdown. The mapping depends on whether
 * chatOptions currently starts with the tar_p entry.
 */
package com.client.vshow.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.client.vshow.R;

/**
 * Selection of a chat target from the dropdown.
 */
class ChatTargetClickListener implements AdapterView.OnItemClickListener {
    final RoomActivity activity;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the list content before the popup itself is dismissed.
        activity.chatTargetPanel.setVisibility(View.GONE);
        String str = parent.getItemAtPosition(position).toString();
        activity.chatTargetView.setText(str);
        // In anonymous mode the list has no tar_p entry, so position indexes chatTargetIds
        // directly.
        if (activity.chatAnonymous.isChecked()) {
            activity.chattingUserId = activity.chatTargetIds.get(position);
        } else if (!activity.getResources().getString(R.string.tar_p).equals(str) && position > 0) {
            // Example: with tar_p at index 0, position 2 picks chatTargetIds index 1.
            activity.chattingUserId = activity.chatTargetIds.get(position - 1);
        } else {
            // Choosing tar_p, or position 0, sets the target id to the empty string.
            activity.chattingUserId = "";
        }
        activity.dismissPopup(activity.chatTargetWindow);
    }

    ChatTargetClickListener(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
