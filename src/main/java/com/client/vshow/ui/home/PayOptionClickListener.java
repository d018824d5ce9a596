/*
 * Item click handler for the payment option dropdown. It shows the clicked label, stores the
 * matching payOptions entry as selectedOption and closes the dropdown.
 */
package com.client.vshow.ui.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection of a payment option.
 */
class PayOptionClickListener implements AdapterView.OnItemClickListener {
    final RoomActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String payOption = parent.getItemAtPosition(position).toString();
        activity.payOptionView.setText(payOption);
        // payOptions must be in the same order as the adapter items, since position indexes both.
        activity.selectedOption = activity.payOptions.get(position);
        activity.dismissPopup(activity.payOptionWindow);
    }

    PayOptionClickListener(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
