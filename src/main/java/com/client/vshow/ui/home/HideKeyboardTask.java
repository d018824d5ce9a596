/*
 * TimerTask that asks the input method manager to close the soft keyboard for a given view's
 * window. RoomActivity.setInputVisible schedules it 200 ms after it hides the chat layout.
 */
package com.client.vshow.ui.home;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Timer task that hides the soft keyboard from anchorView's window.
 */
class HideKeyboardTask extends TimerTask {
    final RoomActivity activity;
    /**
     * Only its window token is used, taken when the task runs.
     */
    private final View anchorView;


    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when no input method is active.
        if (inputMethodManager.isActive()) {
            // Flags 0 hide the keyboard even if it was shown explicitly.
            inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        }
    }

    HideKeyboardTask(RoomActivity roomActivity, View view) {
        activity = roomActivity;
        anchorView = view;
    }
}
