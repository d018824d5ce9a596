/*
 * Click listener bound to one tab. It passes its own text view and position to the activity, so
 * each tab needs its own instance.
 */
package com.client.vshow.ui.home;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    final RoomActivity activity;
    private final TextView textView;
    /**
     * This index is handed to selectPosition unchanged and is not checked against any range here.
     */
    private final int position;

    TabClickListener(final RoomActivity roomActivity, final TextView textView, final int position) {
        super();
        this.activity = roomActivity;
        this.textView = textView;
        this.position = position;
    }

    /**
     * Highlights the captured text view before selecting its position. Both were fixed when this
     * listener was created.
     */
    public void onClick(final View view) {
        this.activity.selectTextView(this.textView);
        this.activity.selectPosition(this.position);
    }
}
